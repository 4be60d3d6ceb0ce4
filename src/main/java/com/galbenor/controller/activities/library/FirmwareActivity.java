/*
 * Lists firmware records loaded from the local database, lets the user select, rename, delete or
 * import them, and sends one record's bytes to a Bluetooth service for upload. Adapter click
 * streams feed updateSelectedMode, which maps the selection count to selectedMode and invalidates
 * the menu so that onCreateOptionsMenu shows the matching actions. An upload starts and binds the
 * service with a command intent and opens a progress dialog. Progress and results return as
 * "FirmwareBT" broadcasts handled by receiver. Receivers are registered in onResume (via setup)
 * and unregistered in onPause, and a broadcast stored by the history manager is replayed on
 * resume.
 */
package com.galbenor.controller.activities.library;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.controller.adapters.FirmwareAdapter;
import com.galbenor.controller.adapters.SelectableItem;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.greendao.Firmware;
import com.galbenor.model.greendao.FirmwareDao;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.FirmwareStorageUtil;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.PermissionUtil;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class FirmwareActivity extends ToolbarWithBackActivity {
    /**
     * Request code that onRequestPermissionsResult matches to resume the import.
     */
    private static final int IMPORT_STORAGE_PERMISSION_REQUEST = 2315;
    /**
     * Static, so it is shared by every instance. It is only read here, and while true the search
     * view stays visible.
     */
    private static boolean IsSearchTurnOn = true;
    @Inject
    DialogUtils dialogUtils;

    @Inject
    DatabaseUtil databaseUtil;

    @Inject
    protected FirmwareStorageUtil firmwareStorageUtil;

    @Inject
    protected PermissionUtil permissionUtil;
    @Inject
    protected BroadcastHistoryManager broadcastHistoryManager;
    @Inject
    BluetoothUtil bluetoothUtil;
    FirmwareAdapter adapter;
    protected String importError;
    protected String exportError;
    /**
     * 0 means nothing is selected, 1 exactly one item, 2 more than one. Only updateSelectedMode
     * changes it.
     */
    private int selectedMode = 0;
    /**
     * Only read, in onCreateOptionsMenu, and the switch there sets the edit and delete visibility
     * again in every mode.
     */
    private boolean isEditMode = false;
    private IDiagnosticProvider mIDiagnosticProvider;
    /**
     * OR-ed with each new bind result in uploadFirmware, so once any bind succeeds it stays true
     * for onDestroy.
     */
    private boolean serviceBound;
    /**
     * Created anew by each upload. The receiver updates it only when it is non-null.
     */
    private ProgressDialog dialog;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the entry off the same "FirmwareBT" history key that onResume replays from.
            broadcastHistoryManager.popLastBroadcast("FirmwareBT");

            // A value of -1 marks a missing extra, so each block below runs only when its own
            // extra was sent.
            int progress = intent.getIntExtra("Progress", -1);
            int progressMax = intent.getIntExtra("ProgressMax", -1);
            String msg = intent.getStringExtra("StatusMsg");

            int configStatus = intent.getIntExtra("ConfigStatus", -1);

            if (configStatus >= 0) {
                // The int is read as an enum ordinal; a value at or beyond the number of constants
                // throws here.
                ConfigurationLoadStatus status = ConfigurationLoadStatus.values()[configStatus];
                // Only ERROR and BAD_FIRMWARE_ERROR show a message, but any status present closes
                // the dialog.
                switch (status) {
                    case ERROR:
                    case BAD_FIRMWARE_ERROR:
                        showSnackMessage(getString(R.string.bad_firmware));
                        break;
                }
                if (dialog != null)
                    dialog.dismiss();
            }

            if (progress >= 0) {
                if (dialog != null) {
                    if (msg == null)
                        msg = "progress";
                    // Progress and max come from the same broadcast; for example, Progress 30 with
                    // ProgressMax 120 fills a quarter of the bar. A missing StatusMsg shows the
                    // text "progress".
                    dialog.setMessage(msg);
                    dialog.setProgress(0);
                    dialog.setMax(progressMax);
                    dialog.setProgress(progress);
                }
            }

        }
    };
    /**
     * The service asks here for the device picker when no device is saved, and for its refresh.
     */
    private BroadcastReceiver bluetoothDialogReceiver = new BroadcastReceiver() {
        // Registered for "ShowBluetoothDeviceDialog" in onResume and unregistered in onPause.
        @Override
        public void onReceive(Context context, Intent intent) {
            bluetoothUtil.showDeviceListDialog(FirmwareActivity.this);
        }
    };
    /**
     * Registered for "UpdateBluetoothDeviceDialog"; it refreshes the device list held by
     * bluetoothUtil.
     */
    private BroadcastReceiver bluetoothDialogUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bluetoothUtil.updateData();
        }
    };
    private ImportExportUtil importExportUtil;
    /**
     * Null until the first onCreateOptionsMenu and rebuilt on each one; onBackPressed reads its
     * searchView.
     */
    private MenuViewHolder menuViewHolder;
    /**
     * mIDiagnosticProvider is non-null only between connect and disconnect, and the cancel button
     * relies on that.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder so that the cancel button can make calls on the service.
            mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIDiagnosticProvider = null;
        }
    };
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of databaseUtil below, and ButterKnife.bind before
        // recyclerView is touched.
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
        importExportUtil = new ImportExportUtil(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // First load runs on the main thread so the list is filled at once; setup reloads it on an
        // io thread at each resume.
        adapter = new FirmwareAdapter(this, databaseUtil.getSession().getFirmwareDao().loadAll());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),   DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        setTitle(R.string.firmware);
        // A tap on the floating button starts the import.
        RxView.clicks(floatingActionButton).subscribe(x->floatButtonClikc(x));
        // Click and long-click events both only recompute the selection mode from the adapter's
        // selected flags.
        adapter.getClickSubject().subscribe(itemClik->onItemClick(itemClik),e->OnError(e));
        adapter.getLongClickSubject().subscribe(itemClick->onLongItemClik(itemClick),e->OnError(e));
    }

    private void floatButtonClikc(Object o) {
          onImportClick();
    }

    /**
     * Handles failures of the click streams and the rename dialog; import errors go to the
     * two-argument onError instead.
     */
    private void OnError(Throwable error) {
        error.printStackTrace();
        showSnackMessage("Error :"+error.getMessage());

    }
    private void onLongItemClik(Pair<Integer, SelectableItem<Firmware>> integerSelectableItemPair) {
       updateSelectedMode();
    }
    /**
     * Counts selected items and changes the mode only when the count crosses a boundary, so the
     * menu is rebuilt just then. For example, going from three selected to one sets mode 1 and
     * invalidates, while going from three to two does nothing.
     */
    private void  updateSelectedMode(){
        long selectedCount= adapter.getCurrentItems().filter(x->x.isSelected()).count();
       if(selectedCount==0 && selectedMode !=0){
           selectedMode=0;
              invalidateOptionsMenu();
       }
       if(selectedCount==1 && selectedMode !=1){
         selectedMode=1;
         invalidateOptionsMenu();
       }
       if(selectedCount>1 && selectedMode !=2){
            selectedMode=2;
            invalidateOptionsMenu();
       }
    }
    private void onItemClick(Pair<Integer, SelectableItem<Firmware>> integerSelectableItemPair) {
        onLongItemClik(integerSelectableItemPair);
    }

    /**
     * Uploads the bytes stored in the record itself.
     */
    private void sendFirmware(Firmware firmware) {
        uploadFirmware(firmware.getFileContent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.firmware_list_view, menu);
        menuViewHolder = new MenuViewHolder(menu);

        menu.findItem(R.id.delete_menu_item);
        if (!IsSearchTurnOn) {
            menuViewHolder.searchView.setVisibility(View.GONE);
        }
        menuViewHolder.editMenuItem.setVisible(isEditMode);
        menuViewHolder.deleteMenuItem.setVisible(isEditMode);
        // Each mode rewrites all five item visibilities, so earlier settings in this method do not
        // survive.
        switch (selectedMode) {
            case 0:
                toolbar.setSelected(false);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color));
                // Both search streams set the adapter filter. RxBinding's query streams emit the
                // current text on subscription, so the filter is applied again at once.
                menuViewHolder.queryTextEventObservable
                        .subscribe(x -> adapter.setFilter(x.queryText().toString()));

                menuViewHolder.queryTextChanges.subscribe(x -> adapter.setFilter(x.toString()));
                menuViewHolder.searchMenuItem.setVisible(true);
                menuViewHolder.deleteMenuItem.setVisible(false);
                menuViewHolder.editMenuItem.setVisible(false);
                menuViewHolder.helpMenuItem.setVisible(false);
                menuViewHolder.uploadMenuItem.setVisible(false);
                break;
            // Exactly one item is selected, so upload is offered along with delete.
            case 1:
                toolbar.setSelected(true);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_disabled));
                menuViewHolder.searchMenuItem.setVisible(false);
                menuViewHolder.deleteMenuItem.setVisible(true);
                menuViewHolder.editMenuItem.setVisible(false);
                menuViewHolder.helpMenuItem.setVisible(false);
                menuViewHolder.uploadMenuItem.setVisible(true);
                break;
            // Several items are selected, so delete is offered and upload is not.
            case 2:
                toolbar.setSelected(true);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_disabled));
                menuViewHolder.searchMenuItem.setVisible(false);
                menuViewHolder.deleteMenuItem.setVisible(true);
                menuViewHolder.editMenuItem.setVisible(false);
                menuViewHolder.helpMenuItem.setVisible(false);
                menuViewHolder.uploadMenuItem.setVisible(false);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void saveData() {

    }

    @Override
    protected int getLayoutId() {
        // Layout the base activity inflates for this screen.
        return R.layout.content_configuration;
    }

    @Override
    protected void onDestroy() {
        // Unbinds whenever a bind was made. A failure is logged so that destruction still completes.
        if (serviceConnection != null && serviceBound)
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setup();
        // Registered here and unregistered in onPause, so these receivers are active only while
        // the activity is in the foreground.
        registerReceiver(bluetoothDialogReceiver, new IntentFilter("ShowBluetoothDeviceDialog"));
        registerReceiver(bluetoothDialogUpdateReceiver, new IntentFilter("UpdateBluetoothDeviceDialog"));
        // A broadcast stored under this key while the activity was paused is handled now through
        // the same receiver, on the main thread.
        Intent lastBroadcast = broadcastHistoryManager.popLastBroadcast("FirmwareBT");
        if (lastBroadcast != null) {
            receiver.onReceive(this, lastBroadcast);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver that setup registered.
        unregisterReceiver(receiver);
        unregisterReceiver(bluetoothDialogReceiver);
        unregisterReceiver(bluetoothDialogUpdateReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Falls through the break to the final return true, so the event counts as handled.
            case R.id.upload_menu_item:
                onUpload();
                break;
            case R.id.delete_menu_item:
                onDelete();
                return true;
            // Consumed with no action.
            case R.id.help_menu_item:
                return true;
            case R.id.edit_menu_item:
                onEdit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The upload item is shown only in mode 1, so exactly one item is selected and findFirst picks
     * it; get throws if the stream is empty.
     */
    private void onUpload() {
       Firmware firmware= adapter.getCurrentItems().filter(x->x.isSelected()).map(x->x.getObjectItems()).findFirst().get();
       sendFirmware(firmware);
    }

    private void onEdit() {
              Firmware toEdit= adapter.getCurrentItems().filter(x->x.isSelected()).map(x->x.getObjectItems()).findFirst().get();
              // Titles of every stored record, not just the filtered ones, are given to the rename
              // dialog.
              List<String> currentNames= Stream.of(databaseUtil.getSession().getFirmwareDao().loadAll())
                                                                  .map(x->x.getTitle()).toList();
              if(toEdit!=null)
              {
                 // When the dialog emits a new title, the record is saved, the list is reloaded
                 // and the selection mode is recomputed; a dialog error goes to OnError.
                 dialogUtils.createChangeNameDialog(this,toEdit.getTitle(),currentNames)
                         .subscribe(x->{

                             toEdit.setTitle(x);;
                          databaseUtil.getSession().getFirmwareDao().update(toEdit);

                             refreshDataSet();
                             updateSelectedMode();
                         },error->OnError(error));
              }
    }

    /**
     * Deletes every selected record in one transaction; with none selected the array is empty.
     */
    private void onDelete() {
        Firmware[] firmwares= adapter.getCurrentItems().filter(x->x.isSelected()).map(x->x.getObjectItems()).toArray(size->new Firmware[size]);
        databaseUtil.getSession().getFirmwareDao().deleteInTx(firmwares);
        refreshDataSet();
        updateSelectedMode();
    }
    /**
     * Reloads synchronously on the calling thread and replaces the adapter data.
     */
    private void refreshDataSet()
    {
        FirmwareDao firmwareDao=databaseUtil.getSession().getFirmwareDao();
        adapter.updateSource(firmwareDao.loadAll());
        adapter.notifyDataSetChanged();
    }

    /**
     * Back first clears a selection, then clears a search query, and only with neither does it
     * leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (selectedMode > 0) {
            adapter.getCurrentItems().forEach(x->x.setSelected(false));
            adapter.notifyDataSetChanged();
            updateSelectedMode();
        } else if (menuViewHolder.searchView.getQuery().length() > 0) {
            // Submitting the empty query makes the search streams reset the adapter filter.
            menuViewHolder.searchView.setQuery("", true);
            menuViewHolder.searchView.clearFocus();
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If permission is missing, the import resumes from onRequestPermissionsResult after it is
     * granted.
     */
    private void onImportClick() {
        if (permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startImportFlow();
        } else {
            permissionUtil.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, IMPORT_STORAGE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or any other request code does nothing.
        if (requestCode == IMPORT_STORAGE_PERMISSION_REQUEST && permissionUtil.permissionWasGranted(grantResults)) {
            startImportFlow();
        }
    }

    /**
     * Called from onResume and after each import. It loads on an io thread and updates the adapter
     * on the main thread.
     */
    private void setup() {
        registerReceiver(receiver, new IntentFilter("FirmwareBT"));
        Observable.<List<Firmware>>create(x -> loadList(x))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    adapter.updateSource(x);
                    adapter.notifyDataSetChanged();
                });

    }

    private void loadList(ObservableEmitter<List<Firmware>> firmwares) {
        // Emits a single list and never completes the stream.
        firmwares.onNext(databaseUtil.getSession().getFirmwareDao().loadAll());
    }

    private void startImportFlow() {
        importExportUtil.importFirmware()
                .subscribe(x -> onFirmwareLoad(), x -> onError(importError, (Throwable) x));
    }

    /**
     * Command and data travel as intent extras. The dialog starts at 0 of 100 until broadcasts
     * supply the real max.
     */
    private void uploadFirmware(byte[] config) {
        Intent intent = new Intent(this, BluetoothService.class);

        intent.putExtra("Command", BluetoothCommand.UPLOAD_FIRMWARE.ordinal());
        intent.putExtra("UploadConfigData", config);

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.configuration_loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setProgress(0);
        dialog.setMax(100);
        // Outside touches do not close the dialog, but back does, and that closing path does not
        // run the cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("SNAP", "Stop Service");
                // With a bound provider, a CANCEL command is sent through it. If that call fails
                // or no provider is bound, the service is stopped instead.
                if (mIDiagnosticProvider != null) {
                    try {
                        mIDiagnosticProvider.send(BluetoothCommand.CANCEL.getIndex());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        stopService(intent);
                    }
                } else {
                    stopService(intent);
                }
            }
        });

        dialog.show();
        // Started and then also bound, so the connection supplies the provider that the cancel
        // button uses; BIND_ABOVE_CLIENT ranks the service above this activity.
        startService(intent);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_ABOVE_CLIENT) || serviceBound;
    }

    /**
     * Reloads the list and registers the progress receiver through setup.
     */
    private void onFirmwareLoad() {
        setup();
    }

    private void onError(String error, Throwable t) {
        showSnackMessage(error + "\n" + t.getMessage());
    }

    /**
     * Holds the items and search streams of one inflated menu; a new holder replaces it on every
     * onCreateOptionsMenu.
     */
    class MenuViewHolder {
        final MenuItem deleteMenuItem;
        final MenuItem editMenuItem;
        final MenuItem searchMenuItem;
        final Observable<SearchViewQueryTextEvent> queryTextEventObservable;
        final InitialValueObservable<CharSequence> queryTextChanges;
        final MenuItem helpMenuItem;
        private final MenuItem uploadMenuItem;
        SearchView searchView;

        MenuViewHolder(Menu menu) {
            searchMenuItem = menu.findItem(R.id.app_bar_search);
            // The menu item must declare this support SearchView as its action view, or the cast
            // fails.
            searchView = (SearchView) searchMenuItem.getActionView();
            queryTextEventObservable = RxSearchView.queryTextChangeEvents(searchView);
            queryTextChanges = RxSearchView.queryTextChanges(searchView);
            deleteMenuItem = menu.findItem(R.id.delete_menu_item);
            editMenuItem = menu.findItem(R.id.edit_menu_item);
            helpMenuItem = menu.findItem(R.id.help_menu_item);
            uploadMenuItem = menu.findItem(R.id.upload_menu_item);
        }
    }
}
