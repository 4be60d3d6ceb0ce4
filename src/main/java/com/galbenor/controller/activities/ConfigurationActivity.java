/*
 * Lists every stored device configuration and lets the user create, open, rename, delete and
 * export them. onCreate injects dependencies, loads all Config rows into a ConfigurationAdapter
 * and subscribes to the floating button and to the adapter's click and long-click streams. A plain
 * click opens a config in StartConfigurationActivity. Long clicks change the selection, and
 * updateSelectedMode turns the selected count into selectedMode. The options menu is rebuilt from
 * that mode: search in mode 0, rename, delete and export in mode 1, and only delete in mode 2.
 * After each database change, refreshDataSet reloads every row into the adapter.
 */
package com.galbenor.controller.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.controller.adapters.ConfigurationAdapter;
import com.galbenor.controller.adapters.SelectableItem;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.utils.AccessConfigValidator;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.dialog.NewConfigDialogBuilder;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.NoSupportedDeviceException;

public class ConfigurationActivity extends ToolbarWithBackActivity {


    /**
     * Request code sent with the storage permission request for export; onRequestPermissionsResult
     * matches it to resume the export.
     */
    private static final int EXPORT_STORAGE_PERMISSION_REQUEST = 2314;
    private static final int IMPORT_STORAGE_PERMISSION_REQUEST = 2315;
    /**
     * Static, so it applies to every instance; the search view is hidden only when this is false.
     */
    private static boolean IsSearchTurnOn = true;

    @Inject
    DatabaseUtil databaseUtil;

    @Inject
    DialogUtils dialogUtils;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    ConfigurationAdapter adapter;

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    protected PermissionUtil permissionUtil;
    ImportExportUtil importExportUtil;

    /**
     * 0 when nothing is selected, 1 for exactly one selected item, 2 for more than one;
     * onCreateOptionsMenu reads it to decide which actions appear.
     */
    private int selectedMode = 0;
    private boolean isEditMode = false;

    @Inject
    protected BroadcastHistoryManager broadcastHistoryManager;
    private MenuViewHolder menuViewHolder;


    @Override
    protected int getLayoutId() {
        return R.layout.content_configuration;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the adapter setup below, which reads databaseUtil.
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
        importExportUtil = new ImportExportUtil(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.configuration);
        setSupportActionBar(toolbar);

        // Fields marked with BindView stay null until this call, so the recycler view setup must
        // follow it.
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Config> all = databaseUtil.getSession().getConfigDao().loadAll();
        // The adapter starts with an empty filter string; the search view later changes it through
        // setFilter.
        adapter = new ConfigurationAdapter(this, all, "", DeviceType.EPX400);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);


        RxView.clicks(floatingActionButton)
                .subscribe(o -> {
                    floatButtonClick(o);
                });
        // onErrorResumeNext ends the click stream quietly on error instead of passing it to
        // OnError. Errors raised while opening a config are caught inside onItemClick, so they do
        // not end the stream.
        adapter
                .getClickSubject()
                .onErrorResumeNext(Observable.empty())
                .subscribe(pair -> onItemClick(pair), e -> OnError(e));
        adapter
                .getLongClickSubject()
                .subscribe(pair -> onLongItemClick(pair), e -> OnError(e));
    }

    /**
     * Row id returned by the last insert from the new-config dialog; the count subscriber in
     * floatButtonClick uses it to load the row it opens.
     */
    private long insert;
    private void floatButtonClick(Object o) {
        // share lets the insert subscriber and the count subscriber use one dialog run, instead of
        // each subscription opening its own dialog.
        Observable<NewConfigDialogBuilder.DialogBuilderStatusParam<Config>> newConfigDialog
                = dialogUtils.createNewConfigDialog(this, publishActivityStatus).share();

        // Every emitted result is inserted, the list is reloaded and the selection mode is
        // recomputed.
        newConfigDialog
                .subscribe(result -> {
                    insert = 0;
                    insert = databaseUtil.getSession().getConfigDao().insert(result.getResult());
                    refreshDataSet();
                    updateSelectedMode();
                }, e -> OnError(e));

        // a single emitted result means a new configuration was created; open it
        newConfigDialog.count()
                .subscribe(count -> {
                    if (count == 1) {
                        Config config = databaseUtil.getSession().getConfigDao().loadByRowId(insert);
                        openConfig(config);
                    }
                });
    }

    /**
     * Prints the stack trace and shows "Error :" plus the message in a snackbar. For
     * NoSupportedDeviceException the text becomes the localized wrong-type message, a colon and
     * the device type string carried by the exception.
     */
    private void OnError(Throwable e) {
        e.printStackTrace();
        String errorText = "Error :" + e.getMessage();
        if (e instanceof NoSupportedDeviceException) {
            String deviceTypeString = ((NoSupportedDeviceException) e).getDeviceTypeString();
            errorText = getString(R.string.wrong_configuration_type) + ": " + deviceTypeString;
        }
        showSnackMessage(errorText);
    }

    private void onLongItemClick(Pair<Integer, SelectableItem<Config>> pair) {
        // The pair is not read; only the resulting selection count matters.
        updateSelectedMode();
    }

    /**
     * The menu is rebuilt only when the mode changes. Selecting a second item moves the count from
     * 1 to 2, sets mode 2 and invalidates the menu once. A third selection leaves the mode at 2
     * and skips the rebuild.
     */
    private void updateSelectedMode() {
        long count = adapter.getCurrentItems()
                .filter(item -> item.isSelected())
                .count();

        if (count == 0 && selectedMode != 0) {
            selectedMode = 0;
            invalidateOptionsMenu();

        }

        if (count == 1 && selectedMode != 1) {
            selectedMode = 1;
            invalidateOptionsMenu();
        }

        if (count > 1 && selectedMode != 2) {
            selectedMode = 2;
            invalidateOptionsMenu();
        }
    }

    private void onItemClick(Pair<Integer, SelectableItem<Config>> pair) {
        try {
            openConfig(pair.second.getObjectItems());
        } catch (Exception e) {
            OnError(e);
        }

    }

    /**
     * The config is handed to ConfigurationManager before the launch. CLEAR_TOP finishes any
     * activities above an existing StartConfigurationActivity in the task instead of stacking a
     * new one on top.
     */
    private void openConfig(Config config) {
        configurationManager.setupBaseConfig(config);
        Intent intent = new Intent(this, StartConfigurationActivity.class);
        intent.putExtra("OpenDrawerExtra", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_list_view, menu);

        // The holder is rebuilt on each menu creation, and onBackPressed reads its search view, so
        // back handling relies on the menu having been created.
        menuViewHolder = new MenuViewHolder(menu);
        MenuItem deleteMenuItem = menu.findItem(R.id.delete_menu_item);


        if (!IsSearchTurnOn) {
            menuViewHolder.searchView.setVisibility(View.GONE);
        }

        // These start from isEditMode, but the switch below sets both items again for each
        // selectedMode value 0 to 2.
        menuViewHolder.editMenuItem.setVisible(isEditMode);
        menuViewHolder.deleteMenuItem.setVisible(isEditMode);

        switch (selectedMode) {
            case 1:
                toolbar.setSelected(true);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_disabled));
                menuViewHolder.searchMenuItem.setVisible(false);
                menuViewHolder.deleteMenuItem.setVisible(true);
                menuViewHolder.editMenuItem.setVisible(true);
                menuViewHolder.helpMenuItem.setVisible(false);
                menuViewHolder.saveMenuItem.setVisible(true);

                break;
            case 0:
                toolbar.setSelected(false);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color));
                // In mode 0, both the search event stream and the query text stream push the
                // current query into the adapter's filter.
                menuViewHolder.queryTextEventObservable.subscribe(e -> {
                    adapter.setFilter(e.queryText().toString());
                });
                menuViewHolder.queryTextChanges.subscribe(e -> {
                    adapter.setFilter(e.toString());
                });
                menuViewHolder.searchMenuItem.setVisible(true);
                menuViewHolder.deleteMenuItem.setVisible(false);
                menuViewHolder.editMenuItem.setVisible(false);
                // Help stays hidden while isHelpEnable returns false.
                menuViewHolder.helpMenuItem.setVisible(isHelpEnable());
                menuViewHolder.saveMenuItem.setVisible(false);
                break;
            // Several selected items can be deleted together but not renamed or exported, since
            // those actions take a single config.
            case 2:
                toolbar.setSelected(true);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_disabled));
                menuViewHolder.searchMenuItem.setVisible(false);
                menuViewHolder.deleteMenuItem.setVisible(true);
                menuViewHolder.editMenuItem.setVisible(false);
                menuViewHolder.helpMenuItem.setVisible(false);
                menuViewHolder.saveMenuItem.setVisible(false);
                break;
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.save_menu_item:
                onExportFile();
                return true;
            case R.id.edit_menu_item:
                onEdit();
                return true;
            case R.id.delete_menu_item:
                onDelete();
                return true;
            // Help is consumed without any action.
            case R.id.help_menu_item:

                return true;
        }
        return super.onOptionsItemSelected(item);


    }

    /**
     * Export needs both storage permissions. If either is missing, both are requested and the flow
     * resumes in onRequestPermissionsResult.
     */
    private void onExportFile() {
        if (permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startExportFlow();
        } else {
            permissionUtil.requestPermission(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXPORT_STORAGE_PERMISSION_REQUEST);
        }
    }

    private void onExportCompleted(Object o) {
        showSnackMessage(R.string.export_success);
    }

    private void onEdit() {
        // findFirst().get() needs a selected item; the edit action is shown only in mode 1, when
        // exactly one item is selected.
        Config config = adapter.getCurrentItems()
                .filter(item -> item.isSelected())
                .map(item -> item.getObjectItems())
                .findFirst()
                .get();

        // The titles of all stored configs are passed to the rename dialog along with the current
        // title.
        List<String> all = Stream.of(databaseUtil.getSession().getConfigDao().loadAll())
                .map(c -> c.getTitle())
                .toList();

        if (config != null) {
            dialogUtils.createChangeNameDialog(this, config.getTitle(), all)
                    .subscribe(s -> {
                        // On confirm, the new title and a fresh modification date are written,
                        // then the list and the mode are refreshed.
                        config.setTitle(s);
                        config.setModyficateDate(new Date());
                        databaseUtil.getSession().getConfigDao().update(config);
                        refreshDataSet();
                        updateSelectedMode();
                    }, e -> OnError(e));
        }
    }

    private void onDelete() {
        Config[] items = adapter.getCurrentItems()
                .filter(item -> item.isSelected())
                .map(item -> item.getObjectItems())
                .toArray(Config[]::new);

        databaseUtil.getSession().getConfigDao().deleteInTx(items);
        refreshDataSet();
        updateSelectedMode();
    }

    private void refreshDataSet() {
        ConfigDao configDao = databaseUtil.getSession().getConfigDao();
        // The adapter gets a fresh list from the DAO and is redrawn in full, so inserts, renames
        // and deletes all appear.
        adapter.updateSource(configDao.loadAll());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveData() {

    }

    public boolean isHelpEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first clears any selection, then clears a non-empty search query, and only after
        // that leaves the activity.
        if (selectedMode > 0) {
            adapter.getCurrentItems()
                    .forEach(item -> item.setSelected(false));
            adapter.notifyDataSetChanged();
            updateSelectedMode();
        } else if (menuViewHolder.searchView.getQuery().length() > 0) {
            // Setting the query to empty with submit true passes an empty string to the filter
            // subscribers set up in onCreateOptionsMenu.
            menuViewHolder.searchView.setQuery("", true);
            menuViewHolder.searchView.clearFocus();
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the export request code is handled here, and the flow continues only if
        // permissionWasGranted accepts the results.
        if (requestCode == EXPORT_STORAGE_PERMISSION_REQUEST && permissionUtil
                .permissionWasGranted(grantResults)) {
            startExportFlow();
        }
    }

    private void startExportFlow() {
        // Like onEdit, this takes the first selected config; save is shown only in mode 1.
        Config config = adapter.getCurrentItems()
                .filter(item -> item.isSelected())
                .map(item -> item.getObjectItems())
                .findFirst()
                .get();


        // An OK status exports the config. An access key length error opens a dialog listing each
        // error from accessConfigValidator. Any other status opens a dialog with the status alone.
        ConfigUtils.ConfigValidStatus configValidStatus = ConfigUtils.isValidToSave(config);
        if (configValidStatus == ConfigUtils.ConfigValidStatus.OK) {
            importExportUtil
                    .exportConfiguration(config)
                    .subscribe(o -> {
                        onExportCompleted(o);
                    }, e -> OnError(e));
        } else {
            if (configValidStatus == ConfigUtils.ConfigValidStatus.ACCESS_KEY_LENGHT_ERROR) {
                List<AccessConfigValidator.AccessError> accessErrorList = ConfigUtils.accessConfigValidator(config);
                dialogUtils
                        .createSaveConfigError(this, configValidStatus, accessErrorList)
                        .subscribe();
            } else {
                dialogUtils
                        .createSaveConfigError(this, configValidStatus)
                        .subscribe();
            }
        }
    }

    /**
     * Holds the menu items found after inflation plus Rx streams over the search view's text; the
     * InitialValueObservable queryTextChanges emits the current query first when subscribed.
     */
    class MenuViewHolder {

        final MenuItem searchMenuItem;
        android.support.v7.widget.SearchView searchView;
        final io.reactivex.Observable<SearchViewQueryTextEvent> queryTextEventObservable;
        final InitialValueObservable<CharSequence> queryTextChanges;
        final MenuItem deleteMenuItem;
        final MenuItem editMenuItem;
        final MenuItem helpMenuItem;
        final MenuItem saveMenuItem;

        MenuViewHolder(Menu menu) {
            searchMenuItem = menu.findItem(R.id.app_bar_search);
            searchView = (android.support.v7.widget.SearchView) searchMenuItem.getActionView();
            queryTextEventObservable = RxSearchView.queryTextChangeEvents(searchView);
            queryTextChanges = RxSearchView.queryTextChanges(searchView);

            deleteMenuItem = menu.findItem(R.id.delete_menu_item);
            editMenuItem = menu.findItem(R.id.edit_menu_item);
            helpMenuItem = menu.findItem(R.id.help_menu_item);
            saveMenuItem = menu.findItem(R.id.save_menu_item);
        }
    }
}
