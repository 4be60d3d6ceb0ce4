package com.galbenor.controller.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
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
import com.galbenor.controller.enums.DrawerFooterItemEnum;
import com.galbenor.controller.enums.DrawerMainItem;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.dialog.NewOkSaveSaveNewCancelDialogBuilder;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;

/**
 * Base for configuration screens: a left drawer lists the configuration sections the device type
 * has (DrawerMainItem) and, below them, send, help and save-and-exit (DrawerFooterItemEnum).
 * Leaving through save-and-exit asks whether to store the edited configuration in the library.
 */
public abstract class ToolbarActivity extends ToolbarBaseActivity {

    /**
     * Key of the int that sendIntent(Class, int) passes to the next screen; for the APN list it is
     * the SIM number, 1 or 2.
     */
    public static final String VALUE_EXTRA = "ValueExtra";

    /**
     * setupDrawer reads configurationManager from this holder, so the holder must be injected
     * before the drawer is set up.
     */
    private InnerToolbarActivity container;
    protected DrawerViewHolder drawerViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        container = new InnerToolbarActivity();
        // The holder is injected, not the activity, so its fields are set only from this line on.
        getSingleComponent().inject(container);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the screen's values go into the
        // configuration before the screen closes.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            saveData();
            super.onBackPressed();
        }
    }

    @Override
    protected void setupDrawer() {
        drawerViewHolder = new DrawerViewHolder(findViewById(R.id.main_drawer_menu));

        drawerViewHolder.drawerTitle.setText(container.configurationManager.getConfigurationName());
        setAdapters();

        // ConfigurationActivity asks for the drawer to be open when a configuration is opened.
        if (getIntent().getBooleanExtra("OpenDrawerExtra", false)) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private void setAdapters() {
        // One row per section in declaration order; a section the device type lacks (RS232) is
        // hidden, and so is a section with restrictions when the configuration was opened with the
        // installer code. An unknown device type shows every section the user may open.
        SimpleTextAdapter<DrawerMainItem> mainAdapter = new SimpleTextAdapter<>(Arrays.asList(DrawerMainItem.values()),
                R.layout.drawer_item, item -> getString(item.getNameStringId()));
        mainAdapter.setIsVisibleMethod(item -> {
            DeviceType deviceType = container.configurationManager.getDeviceType();
            if (item.hasRestrictions() && container.configurationManager.getConfiguration().isRestrictedUser()) {
                return false;
            }
            return deviceType == null || item.getDeviceTypeFunction().apply(deviceType);
        });
        mainAdapter.getClickSubject()
                .subscribe(pair -> onNavigationClick(pair.second.getDrawerAction(), pair.second.getActionObject()));
        RecyclerView rv = drawerViewHolder.drawerRecyclerView;
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mainAdapter);

        SimpleTextAdapter<DrawerFooterItemEnum> footerAdapter = new SimpleTextAdapter<>(Arrays.asList(DrawerFooterItemEnum.values()),
                R.layout.drawer_item, item -> getString(item.getNameStringId()));
        footerAdapter.getClickSubject()
                .subscribe(pair -> onNavigationClick(pair.second.getDrawerAction(), pair.second.getActionObject()));
        RecyclerView footer = drawerViewHolder.drawerFooterRecyclerView;
        footer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        footer.setAdapter(footerAdapter);
    }

    private void onNavigationClick(DrawerAction action, Object actionObject) {
        drawerLayout.closeDrawer(Gravity.LEFT);
        onAction(action, actionObject);
    }

    /**
     * OPEN_ACTIVITY needs an activity Class as its action object, or the cast throws.
     */
    public void onAction(DrawerAction action, Object actionObject) {
        switch (action) {
            case OPEN_ACTIVITY:
                saveData();
                Intent intent = new Intent(this, (Class) actionObject);
                // As in the diagnostic drawer: a screen already in the task is brought back
                // instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case HELP:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case EXIT:
                onExit();
                break;
            default:
                break;
        }
    }

    /**
     * Like sendIntent(Class), with value under VALUE_EXTRA.
     */
    protected void sendIntent(Class clazz, int value) {
        saveData();
        Intent intent = new Intent(this, clazz);
        intent.putExtra(VALUE_EXTRA, value);
        startActivity(intent);
    }

    /**
     * Leaves the configuration: the screen's values go into the configuration, then the user
     * picks exit (nothing stored), save (the library row is replaced) or save as a new library
     * row under a new name. Cancelling the dialog stays on the screen.
     */
    protected void onExit() {
        saveData();
        ConfigUtils.ConfigValidStatus status = ConfigUtils.isValidToSave(container.configurationManager.getConfiguration());
        container.dialogUtils.createNewOkCancelDialog(this, status)
                .subscribe(option -> onExitOption(option, status), e -> {
                    e.printStackTrace();
                    showSnackMessage("Error :" + e.getMessage());
                });
    }

    private void onExitOption(Pair<NewOkSaveSaveNewCancelDialogBuilder.ExitSaveOption, String> option, ConfigUtils.ConfigValidStatus status) {
        ConfigurationManager configurationManager = container.configurationManager;
        Date now = new Date();
        switch (option.first) {
            case EXIT:
                break;
            case SAVE: {
                Config config = configurationManager.genConfig();
                config.setModyficateDate(now);
                // The row keeps its id, so the stored configuration is replaced.
                long id = container.databaseUtil.getSession().getConfigDao().insertOrReplace(config);
                configurationManager.setId(id);
                configurationManager.setModificationDate(now);
                break;
            }
            case SAVE_AS_NEW: {
                // "" means no name was given: the builder sends it when the configuration is not
                // valid to save, so the reason is shown and the screen stays.
                if (option.second == null || option.second.isEmpty()) {
                    if (status != ConfigUtils.ConfigValidStatus.OK) {
                        // Too short codes are listed, as the library and the send screen list them.
                        container.dialogUtils.createSaveConfigError(this, status,
                                ConfigUtils.accessConfigValidator(configurationManager.getConfiguration())).subscribe();
                    }
                    return;
                }
                Config config = configurationManager.genConfig();
                config.setId(null);
                config.setTitle(option.second);
                config.setCreateDate(now);
                config.setModyficateDate(now);
                long id = container.databaseUtil.getSession().getConfigDao().insert(config);
                configurationManager.setId(id);
                configurationManager.setConfigurationName(option.second);
                configurationManager.setCreateDate(now);
                configurationManager.setModificationDate(now);
                break;
            }
        }
        // Back to the library list; CLEAR_TOP closes every configuration screen above it, and
        // the list is built again from the database.
        Intent intent = new Intent(this, ConfigurationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected int getDrawerLayoutId() {
        return R.layout.drawer_main;
    }

    /**
     * Views taken from the drawer menu. All three ids must exist in that view, or binding throws.
     */
    static class DrawerViewHolder {
        @BindView(R.id.drawer_title)
        TextView drawerTitle;
        @BindView(R.id.drawer_recycler_view)
        RecyclerView drawerRecyclerView;
        @BindView(R.id.drawer_footer_recycler_view)
        RecyclerView drawerFooterRecyclerView;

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
