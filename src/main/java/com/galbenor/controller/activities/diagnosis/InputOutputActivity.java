/*
 * Shows a live grid of inputs and a grid of outputs, and refreshes their states from the
 * diagnostics manager and from status packets read over a bound Bluetooth service. onCreate binds
 * the service and builds a broadcast receiver. onResume registers that receiver for
 * "BluetoothUpdate", and both onResume and each broadcast run updateGrids. updateGrids builds each
 * grid's adapter once, when the manager first has non-empty data, then copies fresh model data
 * into the shared inputs and outputs lists and overlays tamper, lock, alarm, service, malfunction
 * and wireless state taken from the latest extended status. The last extended status is kept
 * between refreshes and handed to the next one's supplement call.
 */
package com.galbenor.controller.activities.diagnosis;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity;
import com.galbenor.controller.adapters.DiagnosticInputAdapter;
import com.galbenor.controller.adapters.DiagnosticOutputAdapter;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.view.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.diagnostics.ZoneStatus;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticIOModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticInputModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticOutputModel;

/**
 * Screen for the input and output diagnosis view; its layout comes from getLayoutId and its views
 * are bound into the four protected fields below.
 */
public class InputOutputActivity extends ToolbarDiagnosticActivity {

    /**
     * Shown until the input grid gets its adapter, then hidden for good.
     */
    protected
    @BindView(R.id.no_input_data_lbl)
    View lblNoInputData;
    protected
    @BindView(R.id.no_output_data_lbl)
    View lblNoOutputData;
    protected
    @BindView(R.id.inputs_grid)
    ExpandableHeightGridView gridInputs;
    protected
    @BindView(R.id.outputs_grid)
    ExpandableHeightGridView gridOutputs;
    private static final int INPUT_COUNT = 12;
    private static final int OUTPUT_COUNT = 4;
    @Inject
    protected DiagnosticsManager diagnosticsManager;
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause, so broadcasts only
     * refresh the grids while the screen is in the foreground.
     */
    private BroadcastReceiver receiver;
    private DiagnosticInputAdapter adapterInputs;
    private DiagnosticOutputAdapter adapterOutputs;
    /**
     * The entries in this list are edited in place by updateInputs and updateExtStatus, and the
     * adapter is notified afterward.
     */
    private List<DiagnosticInputModel.DiagnosticInput> inputs;
    private List<DiagnosticOutputModel.DiagnosticOutput> outputs;
    /**
     * Looked up again from the manager's status model on every setup and update, and may be null
     * when the name is not recognised.
     */
    private DeviceType deviceType;

    /**
     * Null until onServiceConnected runs and again after a disconnect; every method that calls it
     * checks for null first.
     */
    IDiagnosticProvider mIDiagnosticProvider;
    /**
     * The last merged extended status; it stays null until a packet with extended status arrives.
     */
    private DiagnosticPacket.ExtendedStatus status;

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // asInterface wraps the raw binder so its remote calls can be made through the
            // IDiagnosticProvider methods.
            mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.e("AVA", "Service has unexpectedly disconnected");
            // Cleared so that later refreshes skip the remote calls instead of calling a dead
            // binder.
            mIDiagnosticProvider = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.input_output);
        // Injection must happen before onResume, because updateGrids reads diagnosticsManager.
        getSingleComponent().inject(this);

        Intent intent = new Intent(InputOutputActivity.this, BluetoothService.class);
        intent.setAction(IDiagnosticProvider.class.getName());
        // Binding is asynchronous, so the first refresh in onResume may run before the provider is
        // set and then applies no extended status.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        setupReceiver();

        // Keeps the display awake while live diagnostics are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mConnection);
        super.onDestroy();
    }

    /**
     * When true, each extended-status refresh first sends the SEND_DEBUG command; being static, it
     * is shared by every instance of this screen.
     */
    private static boolean isdebugstatus = false;

    /**
     * Sends the SEND_DEBUG command index through the provider, and does nothing when the service
     * is not connected.
     */
    private void onDebugClicked() {
        if (mIDiagnosticProvider != null) {
            try {
                mIDiagnosticProvider.send(BluetoothCommand.SEND_DEBUG.getIndex());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only creates the receiver; registration is done in onResume.
     */
    private void setupReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateGrids();
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_output_diagnosis;
    }

    /**
     * Builds the input adapter only once, and only when the model has inputs; later calls return
     * at once.
     */
    private void setupInputGrid() {
        if (adapterInputs != null) {

            return;
        }
        if (doesNotHaveDiagnosticInputs()) {
            return;
        }

        // Copied so that trimming to the device's input count does not change the manager's own
        // list.
        inputs = new ArrayList<>(diagnosticsManager.getInputOutputModel().getInputs().getDiagnosticInputList());

        deviceType = DeviceType.getDeviceTypeByName(diagnosticsManager.getStatusModel().getDeviceType());
        if (deviceType != null) {
            // Keeps the first getInputCount() entries; for example, 12 model entries on a device
            // reporting 8 inputs leave entries 0 to 7. subList throws if the count is larger than
            // the list.
            inputs = new ArrayList<>(inputs.subList(0, deviceType.getInputCount()));
        }

        // deviceType is passed even when it is null.
        adapterInputs = new DiagnosticInputAdapter(this, inputs, R.layout.input_item, deviceType);
        gridInputs.setExpanded(true);
        gridInputs.setAdapter(adapterInputs);
        lblNoInputData.setVisibility(View.GONE);
    }

    /**
     * True when any link from the model down to the input list is null, or when the list is empty.
     */
    private boolean doesNotHaveDiagnosticInputs() {
        DiagnosticIOModel iOModel = diagnosticsManager.getInputOutputModel();
        return iOModel == null || iOModel.getInputs() == null || iOModel.getInputs().getDiagnosticInputList() == null
                || iOModel.getInputs().getDiagnosticInputList().isEmpty();
    }

    /**
     * Same one-time setup as the input grid, but without an adapter device type.
     */
    private void setupOutputGrid() {
        if (adapterOutputs != null) {

            return;
        }

        if (doesNotHaveDiagnosticOutputs()) {

            return;
        }

        deviceType = DeviceType.getDeviceTypeByName(diagnosticsManager.getStatusModel().getDeviceType());
        // With no device type, outputs stays the manager's own list, so updateOutputs later writes
        // straight into it.
        outputs = diagnosticsManager.getInputOutputModel().getOutputs().getDiagnosticOutputList();

        if (deviceType != null) {
            outputs = new ArrayList<>(outputs.subList(0, deviceType.getOutputCount()));
        }

        adapterOutputs = new DiagnosticOutputAdapter(this, outputs,
                R.layout.output_item);
        gridOutputs.setExpanded(true);
        gridOutputs.setAdapter(adapterOutputs);
        lblNoOutputData.setVisibility(View.GONE);
    }

    /**
     * Same null and empty checks as for the inputs, applied to the output list.
     */
    private boolean doesNotHaveDiagnosticOutputs() {
        DiagnosticIOModel iOModel = diagnosticsManager.getInputOutputModel();
        return iOModel == null || iOModel.getOutputs() == null || iOModel.getOutputs().getDiagnosticOutputList() == null
                || iOModel.getOutputs().getDiagnosticOutputList().isEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter("BluetoothUpdate"));
        // Refreshes at once so the grids show current data without waiting for the first
        // broadcast.
        updateGrids();
    }

    /**
     * Setup runs before update so the adapters exist before notifyDataSetChanged is called; once
     * built, the setup calls return immediately.
     */
    private void updateGrids() {
        setupInputGrid();
        setupOutputGrid();

        updateInputGrid();
        updateOutputGrid();
    }

    private void updateInputGrid() {
        // This check is the same one setupInputGrid used, so once past it adapterInputs has
        // already been built.
        if (doesNotHaveDiagnosticInputs()) {
            return;
        }
        DiagnosticInputModel diagnosticInputModel = diagnosticsManager.getInputOutputModel().getInputs();
        // Extended status is applied before updateInputs copies the model's entries into the same
        // objects.
        updateExtStatus();
        if (diagnosticInputModel.getDiagnosticInputList() == null || diagnosticInputModel.getDiagnosticInputList().isEmpty()) {

            return;
        }

        updateInputs(diagnosticInputModel.getDiagnosticInputList());
        adapterInputs.notifyDataSetChanged();
    }

    /**
     * Reads the provider's last multi-status packet and, when it carries an extended status, sets
     * each input's state, service flag, signal level and wireless flag and each output's on flag.
     * Word indexes 1, 2 and 3 hold alarms, locks and tampers, 5 holds outputs, 17 service and 18
     * malfunction.
     */
    private void updateExtStatus() {
        if (mIDiagnosticProvider != null) {
            try {
                if (isdebugstatus) {
                    mIDiagnosticProvider.send(BluetoothCommand.SEND_DEBUG.getIndex());
                }
                // A remote call; a RemoteException ends the whole overlay and is only logged.
                final DiagnosticPacket lastMultiStatus = mIDiagnosticProvider.getLastMultiStatus();
                if (lastMultiStatus != null && lastMultiStatus.hasExtendedStatus()) {
                    // Stores the newest extended status in the status field, which the rest of
                    // this method reads.
                    updatePacket(lastMultiStatus);

                    // Each bit of a status word stands for one input number
                    Integer tampers = status.getData(3);
                    Integer alarms = status.getData(1);
                    Integer locks = status.getData(2);
                    // If any of the three words is missing, all three are read as boolean arrays
                    // indexed by input number, and a missing array counts as all false.
                    if (tampers == null || alarms == null || locks == null) {
                        Boolean[] tampers2 = status.getBigDataBoolArray(3);
                        Boolean[] alarms2 = status.getBigDataBoolArray(1);
                        Boolean[] locks2 = status.getBigDataBoolArray(2);

                        // The order gives tamper priority over lock, and lock over alarm; an input
                        // set in both the tamper and lock arrays becomes TAMPERED.
                        for (int i = 0; i < inputs.size(); i++) {
                            DiagnosticInputModel.DiagnosticInput in = inputs.get(i);
                            if ((tampers2 != null) && tampers2[in.getInputNumber()]) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.TAMPERED);
                            } else if ((locks2 != null) && locks2[in.getInputNumber()]) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.LOCKED);
                            } else if ((alarms2 != null) && alarms2[in.getInputNumber()]) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.ON);
                            } else {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.OFF);
                            }
                        }
                    } else {
                        // Masked to unsigned so that the int's sign does not set the upper 32
                        // bits; with the mask, inputs numbered 32 or more always read as clear.
                        long tamper = tampers & 0xFFFFFFFFL;
                        long alarm = alarms & 0xFFFFFFFFL;
                        long locked = locks & 0xFFFFFFFFL;

                        for (DiagnosticInputModel.DiagnosticInput in : inputs) {
                            // For example, input number 3 gives bit 8, so a tamper word of 0b1000
                            // marks that input TAMPERED.
                            long bit = 1L << in.getInputNumber();
                            if ((tamper & bit) == bit) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.TAMPERED);
                            } else if ((locked & bit) == bit) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.LOCKED);
                            } else if ((alarm & bit) == bit) {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.ON);
                            } else {
                                in.setInputState(DiagnosticInputModel.DiagnosticInputState.OFF);
                            }
                        }
                    }

                    // When word 5 is missing, each output keeps its current on flag; for example,
                    // output 2 with data 0b0100 is on.
                    Integer outputData = status.getData(5);
                    if (outputData != null) {
                        for (DiagnosticOutputModel.DiagnosticOutput out : outputs) {
                            int bit = 1 << out.getOutputNumber();
                            out.setOn((bit & outputData) != 0);
                        }
                    }

                    Integer malfunctionData = status.getData(18);
                    Integer serviceData = status.getData(17);
                    // Uses the same fallback as above: if either word is missing, both are read as
                    // arrays, and a missing array means the flag is false.
                    if (malfunctionData == null || serviceData == null) {
                        Boolean[] malfunction = status.getBigDataBoolArray(18);
                        Boolean[] service = status.getBigDataBoolArray(17);

                        for (int i = 0; i < inputs.size(); i++) {
                            DiagnosticInputModel.DiagnosticInput in = inputs.get(i);

                            boolean mal = (malfunction != null) ? malfunction[in.getInputNumber()] : false;
                            boolean serv = (service != null) ? service[in.getInputNumber()] : false;
                            updateInputServiceMafunction(in, mal, serv);
                        }
                    } else {
                        long malfunction = malfunctionData & 0xFFFFFFFFL;
                        long service = serviceData & 0xFFFFFFFFL;

                        for (DiagnosticInputModel.DiagnosticInput in : inputs) {
                            long bit = (1L << in.getInputNumber());
                            boolean mal = (malfunction & bit) == bit;
                            boolean serv = (service & bit) == bit;
                            updateInputServiceMafunction(in, mal, serv);
                        }
                    }

                    // The map key is used as a position in the inputs list, not as an input
                    // number; keys at or past the list size are skipped.
                    for (Map.Entry<Integer, ZoneStatus> entry : status.getZoneStatusMap().entrySet()) {
                        if (entry.getKey() < inputs.size()) {
                            DiagnosticInputModel.DiagnosticInput in = inputs.get(entry.getKey());

                            final int signalStrength = entry.getValue().getSignalStrength();
                            in.setSignalLevel(signalStrength);

                            // A signal above zero marks the input wireless and lets its wireless
                            // status byte override the service flag set from the status words; at
                            // zero, the wireless flag and the state are left as they were.
                            if (signalStrength > 0) {
                                in.setWireless(true);
                                final ZoneStatus.WirelessStatusByte wirelessStatusByte = entry.getValue().getWirelessStatusByte();
                                // A tamper, or failing that an alarm, in the wireless byte
                                // replaces the state that was set from the status words.
                                boolean mal = wirelessStatusByte.isMalfunction();
                                final boolean serv = wirelessStatusByte.isService_time();
                                updateInputServiceMafunction(in, mal, serv);

                                if (wirelessStatusByte.isTamper())
                                    in.setInputState(DiagnosticInputModel.DiagnosticInputState.TAMPERED);
                                else if (wirelessStatusByte.isAlarm())
                                    in.setInputState(DiagnosticInputModel.DiagnosticInputState.ON);
                                else if (wirelessStatusByte.isAlarm())
                                    in.setInputState(DiagnosticInputModel.DiagnosticInputState.OFF);
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                // Only logged; the model data is still copied into the grids afterward.
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the two flags into four states: both flags give MALFUNCTION_AND_SERVICE, and neither
     * gives NONE.
     */
    private void updateInputServiceMafunction(DiagnosticInputModel.DiagnosticInput in, boolean mal, boolean serv) {
        if (mal && serv) {
            in.setInputServiceState(DiagnosticInputModel.DiagnosticServiceInputState.MALFUNCTION_AND_SERVICE);
        } else if (mal) {
            in.setInputServiceState(DiagnosticInputModel.DiagnosticServiceInputState.MALFUNCTION);
        } else if (serv) {
            in.setInputServiceState(DiagnosticInputModel.DiagnosticServiceInputState.SERVICE);
        } else {
            in.setInputServiceState(DiagnosticInputModel.DiagnosticServiceInputState.NONE);
        }
    }

    private void updatePacket(DiagnosticPacket lastMultiStatus) {

        // previous is null on the first packet and is passed to supplement as is.
        DiagnosticPacket.ExtendedStatus previous = status;
        status = lastMultiStatus.asExtendedStatus();
        status.supplement(previous);

    }

    /**
     * Merges fresh model entries into inputs by position. For example, with 8 current entries, 10
     * incoming and no device type, entries 0 to 7 copy from the incoming ones and incoming 8 and 9
     * are appended as the same objects. If the incoming list is shorter, the extra current entries
     * are turned off.
     */
    private void updateInputs(ArrayList<DiagnosticInputModel.DiagnosticInput> incomingData) {
        int length = incomingData.size();
        deviceType = DeviceType.getDeviceTypeByName(diagnosticsManager.getStatusModel().getDeviceType());
        if (deviceType != null) {
            // Trims again on every refresh and caps the loop at the device's input count.
            inputs = new ArrayList<>(inputs.subList(0, deviceType.getInputCount()));
            length = deviceType.getInputCount();
        }

        // The loop runs to the larger of the two bounds, so either appending or turning off covers
        // the mismatch.
        for (int i = 0; (i < inputs.size() || i < length); i++) {
            if (i >= inputs.size()) {
                inputs.add(incomingData.get(i));
            } else {
                DiagnosticInputModel.DiagnosticInput in = inputs.get(i);
                if (i >= incomingData.size()) {
                    in.turnOff();
                } else {
                    DiagnosticInputModel.DiagnosticInput incoming = incomingData.get(i);
                    in.clone(incoming);
                }
            }
        }
    }

    /**
     * An empty or missing output list leaves the grid as it is. Reaching notifyDataSetChanged
     * means setupOutputGrid has already built the adapter.
     */
    private void updateOutputGrid() {
        DiagnosticOutputModel diagnosticOutputModel = diagnosticsManager.getInputOutputModel().getOutputs();
        List<DiagnosticOutputModel.DiagnosticOutput> diagnosticOutputList = null;

        if (diagnosticOutputModel != null) {
            diagnosticOutputList = diagnosticOutputModel.getDiagnosticOutputList();
        }

        if (diagnosticOutputList == null || diagnosticOutputList.isEmpty()) {

            return;
        }

        updateOutputs(diagnosticOutputList);
        adapterOutputs.notifyDataSetChanged();
    }

    /**
     * Merges by position like updateInputs, but the loop bound is not capped by the device count.
     * For example, with 4 device outputs and 6 incoming, the list is trimmed to 4 and then
     * incoming 4 and 5 are appended, giving 6.
     */
    private void updateOutputs(List<DiagnosticOutputModel.DiagnosticOutput> incomingData) {
        deviceType = DeviceType.getDeviceTypeByName(diagnosticsManager.getStatusModel().getDeviceType());
        if (deviceType != null) {
            outputs = new ArrayList<>(outputs.subList(0, deviceType.getOutputCount()));
        }
        for (int i = 0; (i < outputs.size() || i < incomingData.size()); i++) {

            if (i >= outputs.size()) {
                outputs.add(incomingData.get(i));
            } else {
                DiagnosticOutputModel.DiagnosticOutput in = outputs.get(i);
                if (i >= incomingData.size()) {
                    in.turnOff();
                } else {
                    DiagnosticOutputModel.DiagnosticOutput incoming = incomingData.get(i);
                    in.clone(incoming);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null) {
            // Pairs with the registration in onResume; the receiver was built in onCreate.
            unregisterReceiver(receiver);
        }
    }

    /**
     * An empty body; this screen writes nothing back.
     */
    @Override
    public void saveData() {

    }

}
