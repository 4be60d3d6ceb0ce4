/*
 * Shows the stored support phones in a list, lets the user add one through a dialog from the
 * floating button, and deletes selected or all entries from the options menu. The phone list is
 * read from settingsManager, and changes go through settingsProvider. After each change
 * refreshDataSet re-reads the list into the adapter, redraws it and rebuilds the menu. Rebuilding
 * the menu makes onCreateOptionsMenu recompute whether the delete item is visible. onCreate must
 * inject before anything else, because the injected fields are used at once.
 */
package com.galbenor.controller.activities.settings;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.controller.adapters.PairStringSelectedAdapter;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.SupportPhone;
import com.galbenor.utils.ViewUtil;

import java.util.List;

import javax.inject.Inject;

public class SupportPhonesActivity extends ToolbarWithBackActivity {


    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.floatingActionButton) FloatingActionButton floatingActionButton;
    @Inject protected SettingsProvider settingsProvider;
    @Inject protected SettingsManager settingsManager;
    @Inject protected ViewUtil viewUtil;
    private PairStringSelectedAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.content_configuration;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_delete_all_list_view, menu);
        // The single-delete item is shown only while at least one row is selected; it is
        // recomputed each time invalidateOptionsMenu runs.
        menu.findItem(R.id.delete_menu_item).setVisible(isSelected());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both delete actions consume the event by returning true; any other item, such as the
        // toolbar back arrow, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.delete_all:
                onDeleteAll();
                return true;
            case R.id.delete_menu_item:
                onDelete();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isSelected() {
        // True as soon as one current row is selected; an empty list gives a count of 0 and so
        // false.
        return adapter.getCurrentItems().filter(i -> i.isSelected()).count() > 0;
    }

    private void onDeleteAll() {
        // Takes every row the adapter currently holds, not only the selected ones, and unwraps
        // each to its SupportPhone before removal.
        removetItem(adapter.getCurrentItems().map(i -> i.getObjectItems()).toList());
        adapter.updateSource(settingsManager.getSupportPhones());
        refreshDataSet();
    }

    private void removetItem(List<SupportPhone> supportPhones) {
        // Each phone is turned into its position in a freshly fetched settings list, using indexOf
        // and therefore equals, and that position is handed to removePhone.
        Stream.of(supportPhones).map(i -> settingsManager.getSupportPhones()
                .indexOf(i))
                .forEach(index -> settingsProvider.removePhone(index));
    }

    private void removetItem(SupportPhone supportPhone) {
        // Single-phone variant: wraps one phone in a stream and uses the same index lookup and
        // removal as the list overload.
        Stream.of(supportPhone).map(i -> settingsManager.getSupportPhones().indexOf(i))
                .forEach(index -> settingsProvider.removePhone(index));
    }

    private void onDelete() {
        // Same as onDeleteAll except that only rows whose isSelected is true are removed.
        removetItem(adapter.getCurrentItems().filter(i -> i.isSelected()).map(i -> i.getObjectItems()).toList());
        adapter.updateSource(settingsManager.getSupportPhones());
        refreshDataSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: addDefaultPhone and getSupportPhones below use the injected
        // fields.
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        setTitle(R.string.support_phones);
        // Runs before the first read, so whatever addDefaultPhone stores is part of the initial
        // list.
        settingsProvider.addDefaultPhone();
        List<SupportPhone> newlist = settingsManager.getSupportPhones();
        adapter = new PairStringSelectedAdapter(this, newlist);
        // Each long click rebuilds the options menu, so the delete item's visibility follows the
        // selection state.
        adapter.getLongClickSubject().subscribe(p -> invalidateOptionsMenu());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        floatingActionButton.setOnClickListener(v -> viewUtil.
                getDialogForSuportCall(this, getString(R.string.new_support_phone)).subscribe(p -> {
                    settingsProvider.addPhone(new SupportPhone(p.first, p.second));
                    refreshDataSet();
                }
        ));
    }

    List<SupportPhone> getList() {
        // Unwraps the adapter's current rows back into SupportPhone objects in display order.
        return adapter.getCurrentItems().map(i -> i.getObjectItems()).toList();
    }

    private void refreshDataSet() {
        // Re-reads the source, redraws every row and rebuilds the menu, in that order, so the menu
        // reflects the new selection state.
        adapter.updateSource(settingsManager.getSupportPhones());
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }
}
