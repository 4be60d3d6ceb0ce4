/*
 * Base activity for diagnostic screens whose left drawer lists every DrawerDiagnostic value;
 * tapping an entry saves the screen's data and starts the activity that entry names. onCreate
 * injects a holder of managers. setupDrawer then binds the drawer views, sets the title from the
 * configuration name and fills the list, so it depends on onCreate having filled the holder first.
 * Back presses close an open drawer before leaving the screen.
 */
package com.galbenor.controller.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.DrawerAction;
import com.galbenor.controller.enums.DrawerDiagnostic;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.ViewUtil;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public abstract class ToolbarDiagnosticActivity extends ToolbarBaseActivity {

    private InnerToolbarActivity container;
    protected DrawerViewHolder drawerViewHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder exists to receive the injected fields, which this activity reads through it;
        // injection fills it in place.
        container = new InnerToolbarActivity();
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(container);

    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setupDrawer() {
        // Binding runs against the drawer menu view only, so the three ids are looked up inside it
        // rather than in the whole window.
        drawerViewHolder = new DrawerViewHolder(findViewById(R.id.main_drawer_menu));

        drawerViewHolder.drawerTitle.setText(container.configurationManager.getConfigurationName());
        setAdapter();
    }

    private void setAdapter() {
        // The list follows the enum's declaration order, so reordering the constants reorders the
        // drawer; each row shows the string resource its constant names.
        List<DrawerDiagnostic> drawerDiagnosticList = Arrays.asList(DrawerDiagnostic.values());

        RecyclerView rv = drawerViewHolder.drawerRecyclerView;
        SimpleTextAdapter<DrawerDiagnostic> adapter = new SimpleTextAdapter<>(drawerDiagnosticList, R.layout.drawer_item, diagnostic -> getString(diagnostic.getNameStringId()));
        // Row clicks arrive as a pair of position and item and are passed to onNavigationClick.
        adapter.getClickSubject()
                .subscribe(this::onNavigationClick);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    private void onConfirmExit(Object o) {
        // do not store any data
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    /**
     * Only the item half of the pair is used; the position is ignored.
     */
    protected void onNavigationClick(Pair<Integer, DrawerDiagnostic> integerDrawerDiagnosticPair) {

        DrawerDiagnostic diagnostic = integerDrawerDiagnosticPair.second;
        Object actionObject = diagnostic.getActionObject();

        onAction(diagnostic.getDrawerAction(), actionObject);
    }

    public void onAction(DrawerAction action, Object actionObject) {
        // Only OPEN_ACTIVITY does anything, and it expects actionObject to be an activity Class;
        // any other action is ignored.
        switch (action) {
            case OPEN_ACTIVITY:
                saveData();
                sendIntent((Class) actionObject);
                break;
            default:
                break;
        }
    }

    @Override
    protected void sendIntent(Class clazz) {
        saveData();

        Intent intent = new Intent(this, clazz);
        // CLEAR_TOP brings an existing instance of the target in the task forward and finishes the
        // activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }





    @Override
    protected int getDrawerLayoutId() {
        return R.layout.drawer_diagnostic;
    }

    static class DrawerViewHolder {
        @BindView(R.id.drawer_title)
        TextView drawerTitle;
        @BindView(R.id.drawer_recycler_view)
        RecyclerView drawerRecyclerView;
        @BindView(R.id.nestedScrollView)
        NestedScrollView nestedScrollView;

        DrawerViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public class InnerToolbarActivity {
        @Inject
        ConfigurationManager configurationManager;
        @Inject
        DialogUtils dialogUtils;
        @Inject
        ViewUtil viewUtil;
        @Inject
        DatabaseUtil databaseUtil;
    }
}
