package com.galbenor.core.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.galbenor.R;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.model.BluetoothCommandData;
import com.galbenor.model.ConfigurationLoadStatus;
import com.galbenor.model.UploadConfigData;
import com.galbenor.utils.ProgressMessageTranslator;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.diagnostics.DiagnosticDataListener;
import pl.obdafen.cpxlib.diagnostics.ZoneStatus;
import pl.obdafen.cpxlib.memory.EFlash;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticIOModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticInputModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticOutputModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.StatusModel;
import pl.obdafen.cpxlib.utils.AccessException;
import pl.obdafen.cpxlib.utils.Common;
import pl.obdafen.cpxlib.utils.Logger;
import pl.obdafen.cpxlib.utils.ProgressMesseageEnume;
import pl.obdafen.cpxlib.utils.StatusWarpper;

/*
 * The service the screens start and bind to for everything that reaches a device. Each start
 * intent carries one job ("Command", a BluetoothCommand ordinal; CANCEL cancels the jobs instead,
 * as the binder's send(CANCEL) does); the job is queued, the base class
 * connects (saved device, picker, pairing, three attempts) and the queued jobs run one after the
 * other on the service's own job thread once the link is up. Results go out as the screens read
 * them:
 *  DOWNLOAD_CONFIGURATION, DOWNLOAD_EVENTS  "ConfigurationDownloadBT"   ("ConfigurationPin")
 *  UPLOAD_CONFIGURATION                      "ConfigurationUploadBT"     ("ConfigurationPin", "UploadConfigData" JSON)
 *  UPLOAD_FIRMWARE                           "FirmwareBT"                ("UploadConfigData" byte[])
 * with "Progress", "ProgressMax", "StatusMsg" while the job runs and "ConfigStatus" (a
 * ConfigurationLoadStatus ordinal) when it ends; the history pages are announced on the local
 * broadcast "EventDownloadBT". START_IO and START_LOG turn the device's live stream on; its frames
 * become DiagnosticPackets ("BluetoothUpdate" for description and status, "BluetoothLogUpdate" for
 * the others; every packet goes to the log that the binder's getLog reads).
 *
 * Choices the callers leave open (the plainest each of them agrees with):
 *  - createDownloadIntent's flag is "KeepBT": whether the link stays open after the job
 *    (BluetoothUtil.setKeepBT). Intents without it keep the link.
 *  - createSetDiagnosticModeIntent starts START_IO. START_IO and START_LOG send the same request.
 *  - The device checks the code: the service code gives full access, the installer code a
 *    restricted user (Memory.setRestrictedUser), anything else INVALID_PIN. Diagnostics and
 *    firmware need no code.
 *  - Every job requires a device type that DeviceType.isSupportedDevice accepts, otherwise
 *    INVALID_DEVICE_TYPE; an upload also requires the configuration's own type.
 *  - A downloaded block is split by Memory and loaded into a new ConfigurationModel of the type
 *    the device reports (users and wireless devices: none on the wire, the defaults are used);
 *    an upload sends the block Memory.getFileData makes after ConfigurationController saved the
 *    edited model into it (AccessException gives WRONG_ACCESS_DATA).
 *  - Live inputs and outputs are numbered from 1; bit n of a status word is input (output) n.
 *
 * The conversation on the RFCOMM socket (Serial Port Profile, BluetoothUtil.SPP_UUID):
 *
 *  Frame, both directions, little-endian:
 *      5A | cmd u8 | len u16 | payload[len] | crc u16
 *  crc = Common.crc16(poly 0x1021, init 0xFFFF) over cmd, len and payload; len is at most
 *  MAX_PAYLOAD. A reader skips bytes up to the next 5A and drops a frame with a wrong crc.
 *
 *  The app sends one request at a time and waits up to REQUEST_TIMEOUT_MS for the answer that
 *  repeats its cmd. The answer's payload starts with a status byte: 0 OK, 1 ERROR, 2 CODE REFUSED,
 *  3 LOGIN REQUIRED, 4 BAD FIRMWARE; what follows it belongs to an OK answer. Between frames the
 *  device may send DIAG frames (cmd 0x80, never answered) whose payload is one diagnostic frame as
 *  HistoryParser reads it (crc8 | type | dev_time u32 | tick | CSQ | BER | format | body), with
 *  the bodies DiagnosticPacket describes.
 *
 *  cmd                  request payload                answer after the status byte
 *  01 IDENT             -                              pcId u16, serial u32, firmware u32 (0xCCAAFF),
 *                                                      board u32, efifo version u8,
 *                                                      configuration size u32, history pages u32
 *  02 LOGIN             code (UTF-8, no terminator)    access u8: 0 full (service code),
 *                                                      1 restricted (installer code); a refused code
 *                                                      logs out; a login lasts until the next LOGIN
 *                                                      or the end of the link
 *  10 CONFIG_READ       offset u32, length u16         the bytes (login)
 *  11 CONFIG_WRITE_BEGIN size u32                      - (login)
 *  12 CONFIG_WRITE      offset u32, bytes              - (login)
 *  13 CONFIG_WRITE_END  crc32 u32 of the whole block   - ; the device takes the new block only now
 *  20 HISTORY_READ      offset u32, length u16         the bytes (login)
 *  30 SET_TIME          seconds u32 since 2000-01-02 00:00 local time (the base of dev_time) (login)
 *  40 FIRMWARE_BEGIN    size u32                       - or BAD FIRMWARE (no room for it)
 *  41 FIRMWARE_WRITE    offset u32, bytes              -
 *  42 FIRMWARE_END      crc32 u32 of the whole image   - or BAD FIRMWARE
 *  50 DIAG_START        -                              - ; then the description, the status and every
 *                                                      later status and log frame come as DIAG frames
 *  51 DIAG_DEBUG        -                              - ; the status is sent again at once
 *
 *  Reads and writes move at most EFlash.CONST_DEVICE_BUFFER_SIZE (256) bytes a request. The
 *  configuration is the plain block as Memory reads it (ConfigHeader first), "configuration size"
 *  bytes long. The history is the FIFO pages as HistoryParser reads them, oldest first, each
 *  EFlash.getFifoPageSize(efifo version) bytes. There are no retries: a timeout or a broken link
 *  ends the job with ERROR.
 */
public class BluetoothService extends BluetoothConnectionService {
    private static final String TAG = "BluetoothService";

    public static final String EXTRA_COMMAND = "Command";
    public static final String EXTRA_PIN = "ConfigurationPin";
    public static final String EXTRA_UPLOAD_DATA = "UploadConfigData";
    public static final String EXTRA_KEEP_BT = "KeepBT";

    public static final String EXTRA_PROGRESS = "Progress";
    public static final String EXTRA_PROGRESS_MAX = "ProgressMax";
    public static final String EXTRA_STATUS_MSG = "StatusMsg";
    public static final String EXTRA_CONFIG_STATUS = "ConfigStatus";

    public static final String ACTION_CONFIGURATION_DOWNLOAD = "ConfigurationDownloadBT";
    public static final String ACTION_CONFIGURATION_UPLOAD = "ConfigurationUploadBT";
    public static final String ACTION_FIRMWARE = "FirmwareBT";
    public static final String ACTION_EVENT_DOWNLOAD = "EventDownloadBT";
    public static final String ACTION_BLUETOOTH_UPDATE = "BluetoothUpdate";
    public static final String ACTION_BLUETOOTH_LOG_UPDATE = "BluetoothLogUpdate";

    /**
     * Packets kept for getLog; the oldest go first.
     */
    private static final int LOG_CAPACITY = 1000;

    private static final long TIME_BASE = new GregorianCalendar(2000, Calendar.JANUARY, 2).getTimeInMillis();

    private final Queue<BluetoothCommandData> commands = new ConcurrentLinkedQueue<>();
    private volatile BluetoothCommandData runningCommand;
    private ExecutorService jobExecutor;

    private final LinkedList<DiagnosticPacket> log = new LinkedList<>();
    private long lastPacketTs;
    private volatile DiagnosticPacket lastMultiStatus;
    private volatile DiagnosticPacket lastDescPacket;
    private volatile DiagnosticPacket lastStatusPacket;
    private DiagnosticPacket.ExtendedStatus lastExtendedStatus;

    private final DiagnosticProvider binder = new DiagnosticProvider();

    /**
     * Starts reading the configuration of the device with this code. keepBT: whether the link
     * stays open after the job.
     */
    public static Intent createDownloadIntent(Context context, String code, boolean keepBT) {
        Intent intent = new Intent(context, BluetoothService.class);
        intent.putExtra(EXTRA_COMMAND, BluetoothCommand.DOWNLOAD_CONFIGURATION.ordinal());
        intent.putExtra(EXTRA_PIN, code);
        intent.putExtra(EXTRA_KEEP_BT, keepBT);
        return intent;
    }

    /**
     * Puts the device back into live diagnostics (after a cancelled job, or from the home screen).
     */
    public static Intent createSetDiagnosticModeIntent(Context context) {
        Intent intent = new Intent(context, BluetoothService.class);
        intent.putExtra(EXTRA_COMMAND, BluetoothCommand.START_IO.ordinal());
        return intent;
    }

    @Override
    public void onCreate() {
        // The link's reader hands DIAG frames to this listener (DeviceLink.setListeners).
        diagnosticDataListener = this::onDiagnosticData;
        jobExecutor = Executors.newSingleThreadExecutor();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
            return START_NOT_STICKY;
        }
        int code = intent.getIntExtra(EXTRA_COMMAND, -1);
        if (code < 0 || code >= BluetoothCommand.values().length) {
            Logger.w(TAG, "unknown command " + code);
            return START_NOT_STICKY;
        }
        if (code == BluetoothCommand.CANCEL.ordinal()) {
            // The device picker's Cancel: the same as the binder's send(CANCEL), not a job.
            cancelAll();
            return START_NOT_STICKY;
        }
        BluetoothCommandData data = new BluetoothCommandData(code, intent);
        commands.add(data);
        // The connect attempts of the base class stop when the newest job is cancelled.
        taskStatus = data.getTaskStatus();
        util.setKeepBT(intent.getBooleanExtra(EXTRA_KEEP_BT, true));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            failQueued(ConfigurationLoadStatus.ERROR);
        } else if (adapter.isEnabled()) {
            // With the adapter off the base class waits for STATE_ON and continues from there.
            continueSetup();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        DeviceLink.clearListeners(diagnosticDataListener);
        cancelAll();
        jobExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void onConnectionSuccess() {
        DeviceLink.setListeners(diagnosticDataListener, this::onLinkClosed);
        try {
            jobExecutor.execute(this::runCommands);
        } catch (RejectedExecutionException e) {
            Logger.w(TAG, "service destroyed before the jobs ran");
        }
    }

    @Override
    protected void onConnectionError(Throwable throwable) {
        Logger.e(TAG, "connection failed", throwable);
        failQueued(ConfigurationLoadStatus.ERROR);
    }

    private void failQueued(ConfigurationLoadStatus status) {
        BluetoothCommandData data;
        while ((data = commands.poll()) != null) {
            finish(data, status);
        }
    }

    private void cancelAll() {
        for (BluetoothCommandData data : commands) {
            data.getTaskStatus().setStatus(StatusWarpper.Status.CANCEL);
        }
        // Jobs still waiting for the link (or the picker) end here; the running one ends itself.
        failQueued(ConfigurationLoadStatus.CANCEL);
        BluetoothCommandData running = runningCommand;
        if (running != null) {
            running.getTaskStatus().setStatus(StatusWarpper.Status.CANCEL);
        }
    }

    private void onLinkClosed(DeviceLink link) {
        if (util.getSocket() == link.getSocket()) {
            try {
                util.close();
            } catch (InterruptedException e) {
                Logger.e(TAG, "close", e);
            }
        }
    }

    // region jobs

    private void runCommands() {
        BluetoothCommandData data;
        while ((data = commands.poll()) != null) {
            runningCommand = data;
            try {
                run(data);
            } finally {
                runningCommand = null;
            }
        }
        if (!util.isKeepBT()) {
            try {
                util.close();
            } catch (InterruptedException e) {
                Logger.e(TAG, "close", e);
            }
        }
    }

    private void run(BluetoothCommandData data) {
        BluetoothCommand command = BluetoothCommand.values()[data.getCommand()];
        if (isCancelled(data)) {
            finish(data, ConfigurationLoadStatus.CANCEL);
            return;
        }
        try {
            DeviceLink link = DeviceLink.get(util.getSocket());
            switch (command) {
                case DOWNLOAD_CONFIGURATION:
                    downloadConfiguration(data, link);
                    break;
                case DOWNLOAD_EVENTS:
                    downloadEvents(data, link);
                    break;
                case UPLOAD_CONFIGURATION:
                    uploadConfiguration(data, link);
                    break;
                case UPLOAD_FIRMWARE:
                    uploadFirmware(data, link);
                    break;
                case START_IO:
                case START_LOG:
                    startDiagnostics(link);
                    break;
                default:
                    Logger.w(TAG, "command without a job: " + command);
                    break;
            }
        } catch (JobException e) {
            finish(data, e.status);
        } catch (InterruptedException e) {
            finish(data, ConfigurationLoadStatus.CANCEL);
        } catch (Exception e) {
            Logger.e(TAG, "job " + command + " failed", e);
            finish(data, ConfigurationLoadStatus.ERROR);
        }
    }

    private void downloadConfiguration(BluetoothCommandData data, DeviceLink link) throws Exception {
        String action = ACTION_CONFIGURATION_DOWNLOAD;
        progress(action, ProgressMesseageEnume.progress_reading_devinfo, 0, 1);
        DeviceInfo info = link.ident();
        DeviceType type = checkType(info);
        updateStatusModel(info, type);
        boolean restricted = login(link, data);

        int size = info.configurationSize;
        ByteArrayOutputStream block = new ByteArrayOutputStream(size);
        while (block.size() < size) {
            checkCancel(data);
            progress(action, ProgressMesseageEnume.progress_loading_memmap, block.size(), size);
            int length = Math.min(EFlash.CONST_DEVICE_BUFFER_SIZE, size - block.size());
            byte[] part = link.read(DeviceLink.CONFIG_READ, block.size(), length);
            block.write(part, 0, part.length);
        }
        progress(action, ProgressMesseageEnume.progress_loading_memmap, size, size);

        Memory memory = new Memory(type);
        memory.setBlockBuffer(block.toByteArray());
        memory.setSerialNumber(info.serial);
        memory.splitFileMemoryMap();
        memory.setRestrictedUser(restricted);
        ConfigurationModel model = new ConfigurationModel(type);
        new ConfigurationController(model).LoadConfiguration(memory);

        ConfigurationManager configurationManager = util.getConfigurationManager();
        configurationManager.setConfiguration(model);
        configurationManager.setDeviceType(type);
        finish(data, ConfigurationLoadStatus.SUCCESS);
    }

    private void downloadEvents(BluetoothCommandData data, DeviceLink link) throws Exception {
        progress(ACTION_CONFIGURATION_DOWNLOAD, ProgressMesseageEnume.progress_reading_devinfo, 0, 1);
        DeviceInfo info = link.ident();
        DeviceType type = checkType(info);
        updateStatusModel(info, type);
        login(link, data);

        util.setLastDevice(type.getDeviceName(), String.valueOf(info.serial),
                DiagnosticPacket.Description.formatVersion(info.firmware),
                DiagnosticPacket.Description.formatVersion(info.board), info.efifoVersion);
        util.setPagesRaw(new byte[0], info.efifoVersion);
        // The dialog closes here and the history screen opens; the pages follow.
        finish(data, ConfigurationLoadStatus.EVENTS_READY);

        int pageSize = EFlash.getFifoPageSize(info.efifoVersion);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        for (int page = 0; page < info.historyPages; page++) {
            ByteArrayOutputStream pageBytes = new ByteArrayOutputStream(pageSize);
            while (pageBytes.size() < pageSize) {
                if (isCancelled(data)) {
                    return;
                }
                int length = Math.min(EFlash.CONST_DEVICE_BUFFER_SIZE, pageSize - pageBytes.size());
                byte[] part = link.read(DeviceLink.HISTORY_READ, (long) page * pageSize + pageBytes.size(), length);
                pageBytes.write(part, 0, part.length);
            }
            util.addPagesRaw(pageBytes.toByteArray());
            Intent intent = new Intent(ACTION_EVENT_DOWNLOAD);
            intent.putExtra(EXTRA_PROGRESS, page + 1);
            intent.putExtra(EXTRA_PROGRESS_MAX, info.historyPages);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private void uploadConfiguration(BluetoothCommandData data, DeviceLink link) throws Exception {
        String action = ACTION_CONFIGURATION_UPLOAD;
        UploadConfigData uploadConfigData = null;
        String json = data.getIntent().getStringExtra(EXTRA_UPLOAD_DATA);
        if (json != null) {
            uploadConfigData = new Gson().fromJson(json, UploadConfigData.class);
        }
        if (uploadConfigData == null) {
            uploadConfigData = new UploadConfigData();
        }

        ConfigurationModel model = util.getConfigurationManager().getConfiguration();
        if (model == null || model.getDeviceType() == null) {
            throw new JobException(ConfigurationLoadStatus.ERROR);
        }
        byte[] block;
        try {
            Memory memory = new Memory(model.getDeviceType());
            new ConfigurationController(model).SaveConfiguration(memory);
            block = memory.getFileData();
        } catch (AccessException e) {
            throw new JobException(ConfigurationLoadStatus.WRONG_ACCESS_DATA);
        }

        progress(action, ProgressMesseageEnume.progress_reading_devinfo, 0, 1);
        DeviceInfo info = link.ident();
        DeviceType type = checkType(info);
        updateStatusModel(info, type);
        if (type != model.getDeviceType()) {
            throw new JobException(ConfigurationLoadStatus.INVALID_DEVICE_TYPE);
        }
        login(link, data);

        link.request(DeviceLink.CONFIG_WRITE_BEGIN, DeviceLink.u32(block.length));
        for (int offset = 0; offset < block.length; offset += EFlash.CONST_DEVICE_BUFFER_SIZE) {
            checkCancel(data);
            progress(action, ProgressMesseageEnume.progress_upload_memmap, offset, block.length);
            int length = Math.min(EFlash.CONST_DEVICE_BUFFER_SIZE, block.length - offset);
            link.write(DeviceLink.CONFIG_WRITE, offset, block, length);
        }
        checkCancel(data);
        link.request(DeviceLink.CONFIG_WRITE_END, DeviceLink.u32(crc32(block)));
        progress(action, ProgressMesseageEnume.progress_upload_memmap, block.length, block.length);

        if (uploadConfigData.isSendTime()) {
            long seconds = (System.currentTimeMillis() - TIME_BASE) / 1000;
            link.request(DeviceLink.SET_TIME, DeviceLink.u32(seconds));
        }
        finish(data, ConfigurationLoadStatus.SUCCESS);
    }

    private void uploadFirmware(BluetoothCommandData data, DeviceLink link) throws Exception {
        String action = ACTION_FIRMWARE;
        byte[] image = data.getIntent().getByteArrayExtra(EXTRA_UPLOAD_DATA);
        if (image == null || image.length == 0) {
            throw new JobException(ConfigurationLoadStatus.BAD_FIRMWARE_ERROR);
        }
        String message = getStringTrans(R.string.firmware);
        report(action, 0, image.length, message);
        checkType(link.ident());

        try {
            link.request(DeviceLink.FIRMWARE_BEGIN, DeviceLink.u32(image.length));
            for (int offset = 0; offset < image.length; offset += EFlash.CONST_DEVICE_BUFFER_SIZE) {
                checkCancel(data);
                report(action, offset, image.length, message);
                int length = Math.min(EFlash.CONST_DEVICE_BUFFER_SIZE, image.length - offset);
                link.write(DeviceLink.FIRMWARE_WRITE, offset, image, length);
            }
            checkCancel(data);
            link.request(DeviceLink.FIRMWARE_END, DeviceLink.u32(crc32(image)));
        } catch (DeviceStatusException e) {
            throw new JobException(e.status == DeviceLink.STATUS_BAD_FIRMWARE
                    ? ConfigurationLoadStatus.BAD_FIRMWARE_ERROR : ConfigurationLoadStatus.ERROR);
        }
        report(action, image.length, image.length, message);
        finish(data, ConfigurationLoadStatus.SUCCESS);
    }

    private void startDiagnostics(DeviceLink link) throws Exception {
        DeviceInfo info = link.ident();
        updateStatusModel(info, DeviceType.getDeviceTypeByID(info.pcId));
        link.request(DeviceLink.DIAG_START, new byte[0]);
        sendBroadcast(new Intent(ACTION_BLUETOOTH_UPDATE));
    }

    private DeviceType checkType(DeviceInfo info) throws JobException {
        DeviceType type = DeviceType.getDeviceTypeByID(info.pcId);
        if (type == null || !type.isSupportedDevice()) {
            throw new JobException(ConfigurationLoadStatus.INVALID_DEVICE_TYPE);
        }
        return type;
    }

    /**
     * True for the installer code (restricted user).
     */
    private boolean login(DeviceLink link, BluetoothCommandData data) throws Exception {
        String code = data.getIntent().getStringExtra(EXTRA_PIN);
        if (code == null || code.isEmpty()) {
            throw new JobException(ConfigurationLoadStatus.INVALID_PIN);
        }
        try {
            byte[] answer = link.request(DeviceLink.LOGIN, code.getBytes(DeviceLink.UTF8));
            return answer.length > 0 && answer[0] == 1;
        } catch (DeviceStatusException e) {
            if (e.status == DeviceLink.STATUS_CODE_REFUSED) {
                throw new JobException(ConfigurationLoadStatus.INVALID_PIN);
            }
            throw e;
        }
    }

    private static boolean isCancelled(BluetoothCommandData data) {
        return data.getTaskStatus().getStatus() == StatusWarpper.Status.CANCEL;
    }

    private static void checkCancel(BluetoothCommandData data) throws JobException {
        if (isCancelled(data)) {
            throw new JobException(ConfigurationLoadStatus.CANCEL);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return crc.getValue();
    }

    private static String actionOf(BluetoothCommandData data) {
        switch (BluetoothCommand.values()[data.getCommand()]) {
            case DOWNLOAD_CONFIGURATION:
            case DOWNLOAD_EVENTS:
                return ACTION_CONFIGURATION_DOWNLOAD;
            case UPLOAD_CONFIGURATION:
                return ACTION_CONFIGURATION_UPLOAD;
            case UPLOAD_FIRMWARE:
                return ACTION_FIRMWARE;
            default:
                return null;
        }
    }

    private void progress(String action, ProgressMesseageEnume message, int progress, int max) {
        report(action, progress, max, getStringTrans(ProgressMessageTranslator.translation(message)));
    }

    private void report(String action, int progress, int max, String message) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_PROGRESS_MAX, max);
        intent.putExtra(EXTRA_STATUS_MSG, message);
        sendBroadcast(intent);
    }

    private void finish(BluetoothCommandData data, ConfigurationLoadStatus status) {
        String action = actionOf(data);
        Logger.i(TAG, "job " + data.getCommand() + ": " + status);
        if (action == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_CONFIG_STATUS, status.ordinal());
        sendBroadcast(intent);
    }

    // endregion

    // region live diagnostics

    private void updateStatusModel(DeviceInfo info, DeviceType type) {
        StatusModel statusModel = util.getDiagnosticsManager().getStatusModel();
        statusModel.setDeviceTypeInt(info.pcId);
        statusModel.setDeviceType(type == null ? "" : type.getDeviceName());
        if (type != null) {
            prepareInputOutputModel(type);
        }
    }

    /**
     * One input and one output per hardware input and output of the type, numbered from 1.
     */
    private void prepareInputOutputModel(DeviceType type) {
        DiagnosticIOModel model = util.getDiagnosticsManager().getInputOutputModel();
        synchronized (model) {
            ArrayList<DiagnosticInputModel.DiagnosticInput> inputs = model.getInputs().getDiagnosticInputList();
            if (inputs.size() != type.getInputCount()) {
                ArrayList<DiagnosticInputModel.DiagnosticInput> list = new ArrayList<>();
                for (int i = 1; i <= type.getInputCount(); i++) {
                    list.add(new DiagnosticInputModel.DiagnosticInput(i));
                }
                model.getInputs().setDiagnosticInputList(list);
            }
            List<DiagnosticOutputModel.DiagnosticOutput> outputs = model.getOutputs().getDiagnosticOutputList();
            if (outputs.size() != type.getOutputCount()) {
                List<DiagnosticOutputModel.DiagnosticOutput> list = new ArrayList<>();
                for (int i = 1; i <= type.getOutputCount(); i++) {
                    list.add(new DiagnosticOutputModel.DiagnosticOutput(i));
                }
                model.getOutputs().setDiagnosticOutputList(list);
            }
        }
    }

    /**
     * Runs on the link's reader thread for every DIAG frame.
     */
    private void onDiagnosticData(byte[] frame) {
        DiagnosticPacket packet = HistoryParser.parseFrame(frame, 0, frame.length);
        if (packet == null) {
            Logger.w(TAG, "diagnostic frame dropped (length or crc)");
            return;
        }
        boolean status = true;
        synchronized (log) {
            packet.setTs(lastPacketTs = Math.max(System.currentTimeMillis(), lastPacketTs + 1));
            log.add(packet);
            while (log.size() > LOG_CAPACITY) {
                log.removeFirst();
            }
            if (packet.hasDescription()) {
                lastDescPacket = packet;
            } else if (packet.hasExtendedStatus()) {
                lastMultiStatus = packet;
                applyExtendedStatus(packet);
            } else if (packet.hasStatus()) {
                lastStatusPacket = packet;
            } else {
                status = false;
            }
        }
        sendBroadcast(new Intent(status ? ACTION_BLUETOOTH_UPDATE : ACTION_BLUETOOTH_LOG_UPDATE));
    }

    /**
     * Puts a (partial) extended status into the status model and the live inputs and outputs.
     */
    private void applyExtendedStatus(DiagnosticPacket packet) {
        DiagnosticPacket.ExtendedStatus status = packet.asExtendedStatus();
        status.supplement(lastExtendedStatus);
        lastExtendedStatus = status;

        DiagnosticsManager diagnosticsManager = util.getDiagnosticsManager();
        StatusModel statusModel = diagnosticsManager.getStatusModel();
        Integer battery = status.getData(0x07);
        if (battery != null) {
            statusModel.setBatteryLevel(battery / 1000f);
        }
        Integer ac = status.getData(0x08);
        if (ac != null) {
            statusModel.setAcLevel(ac / 1000f);
        }
        if (status.getServerConn() != null) {
            statusModel.setGsmServerConnected(status.getServerConn());
        }
        Integer partitions = status.getData(0x10);
        if (partitions != null) {
            statusModel.setPartition1State(StatusModel.PartitionState.getState(partitions & 0x0F));
            statusModel.setPartition2State(StatusModel.PartitionState.getState((partitions >> 4) & 0x0F));
        }
        int csq = packet.getSignalQuality();
        csq = csq == 99 ? 0 : Math.min(csq, 32);
        statusModel.setGsmSignalLevel(csq * 100 / 32);

        DiagnosticIOModel model = diagnosticsManager.getInputOutputModel();
        synchronized (model) {
            List<DiagnosticInputModel.DiagnosticInput> inputs = model.getInputs().getDiagnosticInputList();
            Boolean[] alarms = status.getBigDataBoolArray(0x01);
            Boolean[] locks = status.getBigDataBoolArray(0x02);
            Boolean[] tampers = status.getBigDataBoolArray(0x03);
            Boolean[] services = status.getBigDataBoolArray(0x11);
            Boolean[] malfunctions = status.getBigDataBoolArray(0x12);
            for (DiagnosticInputModel.DiagnosticInput input : inputs) {
                int n = input.getInputNumber();
                if (bit(tampers, n)) {
                    input.setInputState(DiagnosticInputModel.DiagnosticInputState.TAMPERED);
                } else if (bit(locks, n)) {
                    input.setInputState(DiagnosticInputModel.DiagnosticInputState.LOCKED);
                } else if (bit(alarms, n)) {
                    input.setInputState(DiagnosticInputModel.DiagnosticInputState.ON);
                } else {
                    input.setInputState(DiagnosticInputModel.DiagnosticInputState.OFF);
                }
                boolean service = bit(services, n);
                boolean malfunction = bit(malfunctions, n);
                input.setInputServiceState(service && malfunction
                        ? DiagnosticInputModel.DiagnosticServiceInputState.MALFUNCTION_AND_SERVICE
                        : malfunction ? DiagnosticInputModel.DiagnosticServiceInputState.MALFUNCTION
                        : service ? DiagnosticInputModel.DiagnosticServiceInputState.SERVICE
                        : DiagnosticInputModel.DiagnosticServiceInputState.NONE);
            }
            // Zone keys are positions in the input list.
            for (Map.Entry<Integer, ZoneStatus> zone : status.getZoneStatusMap().entrySet()) {
                if (zone.getKey() < inputs.size()) {
                    DiagnosticInputModel.DiagnosticInput input = inputs.get(zone.getKey());
                    input.setSignalLevel(zone.getValue().getSignalStrength());
                    input.setWireless(zone.getValue().getSignalStrength() > 0);
                }
            }
            Integer outputs = status.getData(0x05);
            if (outputs != null) {
                for (DiagnosticOutputModel.DiagnosticOutput output : model.getOutputs().getDiagnosticOutputList()) {
                    output.setOn(output.getOutputNumber() < 32 && (outputs & (1 << output.getOutputNumber())) != 0);
                }
            }
        }
    }

    private static boolean bit(Boolean[] bits, int n) {
        return bits != null && n < bits.length && Boolean.TRUE.equals(bits[n]);
    }

    // endregion

    /**
     * The binder of the screens: the live packets, the history pages and the cancel / debug
     * requests.
     */
    private class DiagnosticProvider extends IDiagnosticProvider.Stub {

        /**
         * Fills packets with the log packets received after sinceTs (-1: all), oldest first, and
         * returns how many there are (possibly more than fit).
         */
        @Override
        public int getLog(DiagnosticPacket[] packets, long sinceTs) {
            List<DiagnosticPacket> newer = new ArrayList<>();
            synchronized (log) {
                for (DiagnosticPacket packet : log) {
                    if (packet.getTs() > sinceTs) {
                        newer.add(packet);
                    }
                }
            }
            if (packets != null) {
                for (int i = 0; i < newer.size() && i < packets.length; i++) {
                    packets[i] = newer.get(i);
                }
            }
            return newer.size();
        }

        @Override
        public DiagnosticPacket getLastMultiStatus() {
            return lastMultiStatus;
        }

        @Override
        public DiagnosticPacket getLastDescPacket() {
            return lastDescPacket;
        }

        @Override
        public DiagnosticPacket getLastStatusPacket() {
            return lastStatusPacket;
        }

        @Override
        public int[] getPages() {
            List<HistoryParser.HistoryPage> pages = util.getPages();
            if (pages == null) {
                return new int[0];
            }
            int[] numbers = new int[pages.size()];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = pages.get(i).getPageNum();
            }
            return numbers;
        }

        @Override
        public DiagnosticPacket[] getPage(int pageNumber) {
            List<HistoryParser.HistoryPage> pages = util.getPages();
            if (pages != null) {
                for (HistoryParser.HistoryPage page : pages) {
                    if (page.getPageNum() == pageNumber) {
                        return page.getPackets().toArray(new DiagnosticPacket[0]);
                    }
                }
            }
            return new DiagnosticPacket[0];
        }

        @Override
        public void send(int command) {
            BluetoothCommand bluetoothCommand = BluetoothCommand.valueOf(command);
            if (bluetoothCommand == BluetoothCommand.CANCEL) {
                cancelAll();
            } else if (bluetoothCommand == BluetoothCommand.SEND_DEBUG) {
                try {
                    jobExecutor.execute(() -> {
                        try {
                            DeviceLink.get(util.getSocket()).request(DeviceLink.DIAG_DEBUG, new byte[0]);
                        } catch (Exception e) {
                            Logger.e(TAG, "debug", e);
                        }
                    });
                } catch (RejectedExecutionException e) {
                    Logger.w(TAG, "debug after destroy");
                }
            }
        }
    }

    /**
     * A job ends with this status.
     */
    private static class JobException extends Exception {
        final ConfigurationLoadStatus status;

        JobException(ConfigurationLoadStatus status) {
            super(status.name());
            this.status = status;
        }
    }

    /**
     * The device answered with a status other than OK.
     */
    static class DeviceStatusException extends IOException {
        final int status;

        DeviceStatusException(int cmd, int status) {
            super("device refused command " + cmd + " with status " + status);
            this.status = status;
        }
    }

    /**
     * The device's answer to IDENT.
     */
    static class DeviceInfo {
        int pcId;
        long serial;
        long firmware;
        long board;
        int efifoVersion;
        int configurationSize;
        int historyPages;
    }

    /**
     * One open link: the framing of the conversation above on the socket's streams. A reader
     * thread lives as long as the link; it hands DIAG frames to the listener and answers to the
     * request that waits for them. There is one link at a time (the socket lives in BluetoothUtil,
     * shared by every service instance).
     */
    static class DeviceLink {
        static final Charset UTF8 = Charset.forName("UTF-8");

        static final int SOF = 0x5A;
        static final int MAX_PAYLOAD = 1000;
        static final long REQUEST_TIMEOUT_MS = 5000;

        static final int IDENT = 0x01;
        static final int LOGIN = 0x02;
        static final int CONFIG_READ = 0x10;
        static final int CONFIG_WRITE_BEGIN = 0x11;
        static final int CONFIG_WRITE = 0x12;
        static final int CONFIG_WRITE_END = 0x13;
        static final int HISTORY_READ = 0x20;
        static final int SET_TIME = 0x30;
        static final int FIRMWARE_BEGIN = 0x40;
        static final int FIRMWARE_WRITE = 0x41;
        static final int FIRMWARE_END = 0x42;
        static final int DIAG_START = 0x50;
        static final int DIAG_DEBUG = 0x51;
        static final int DIAG = 0x80;

        static final int STATUS_OK = 0;
        static final int STATUS_ERROR = 1;
        static final int STATUS_CODE_REFUSED = 2;
        static final int STATUS_LOGIN_REQUIRED = 3;
        static final int STATUS_BAD_FIRMWARE = 4;

        /**
         * Marks the end of the link in the answer queue.
         */
        private static final byte[] CLOSED = new byte[0];

        private static DeviceLink current;
        private static volatile DiagnosticDataListener listener;
        private static volatile LinkClosedListener closedListener;

        private final BluetoothSocket socket;
        private final InputStream in;
        private final OutputStream out;
        private final BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        private volatile boolean closed;

        interface LinkClosedListener {
            void onLinkClosed(DeviceLink link);
        }

        /**
         * The link on this socket, opened on first use.
         */
        static synchronized DeviceLink get(BluetoothSocket socket) throws IOException {
            if (socket == null) {
                throw new IOException("not connected");
            }
            if (current == null || current.socket != socket || current.closed) {
                current = new DeviceLink(socket);
            }
            return current;
        }

        static void setListeners(DiagnosticDataListener diagnosticListener, LinkClosedListener linkClosedListener) {
            listener = diagnosticListener;
            closedListener = linkClosedListener;
        }

        /**
         * Drops the listeners when they are still the given service's.
         */
        static void clearListeners(DiagnosticDataListener diagnosticListener) {
            if (listener == diagnosticListener) {
                listener = null;
                closedListener = null;
            }
        }

        private DeviceLink(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
            Thread reader = new Thread(this::readLoop, "DeviceLink reader");
            reader.setDaemon(true);
            reader.start();
        }

        BluetoothSocket getSocket() {
            return socket;
        }

        static byte[] u32(long value) {
            return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
        }

        /**
         * Sends one request and returns the answer's payload after an OK status byte.
         */
        synchronized byte[] request(int cmd, byte[] payload) throws IOException, InterruptedException {
            if (closed) {
                throw new IOException("link closed");
            }
            answers.clear();
            out.write(frame(cmd, payload));
            out.flush();
            long deadline = System.currentTimeMillis() + REQUEST_TIMEOUT_MS;
            while (true) {
                long wait = deadline - System.currentTimeMillis();
                byte[] answer = wait > 0 ? answers.poll(wait, TimeUnit.MILLISECONDS) : null;
                if (answer == null) {
                    throw new IOException("no answer to command " + cmd);
                }
                if (answer == CLOSED) {
                    throw new IOException("link closed");
                }
                if ((answer[0] & 0xFF) != cmd) {
                    // A late answer to an earlier request.
                    continue;
                }
                if (answer.length < 2) {
                    throw new IOException("empty answer to command " + cmd);
                }
                int status = answer[1] & 0xFF;
                if (status != STATUS_OK) {
                    throw new DeviceStatusException(cmd, status);
                }
                return Arrays.copyOfRange(answer, 2, answer.length);
            }
        }

        DeviceInfo ident() throws IOException, InterruptedException {
            byte[] answer = request(IDENT, new byte[0]);
            if (answer.length < 23) {
                throw new IOException("short IDENT answer");
            }
            ByteBuffer buffer = ByteBuffer.wrap(answer).order(ByteOrder.LITTLE_ENDIAN);
            DeviceInfo info = new DeviceInfo();
            info.pcId = buffer.getShort() & 0xFFFF;
            info.serial = buffer.getInt() & 0xFFFFFFFFL;
            info.firmware = buffer.getInt() & 0xFFFFFFFFL;
            info.board = buffer.getInt() & 0xFFFFFFFFL;
            info.efifoVersion = buffer.get() & 0xFF;
            info.configurationSize = buffer.getInt();
            info.historyPages = buffer.getInt();
            return info;
        }

        /**
         * CONFIG_READ or HISTORY_READ of length bytes at offset.
         */
        byte[] read(int cmd, long offset, int length) throws IOException, InterruptedException {
            byte[] payload = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt((int) offset).putShort((short) length).array();
            byte[] data = request(cmd, payload);
            if (data.length != length) {
                throw new IOException("asked " + length + " bytes, got " + data.length);
            }
            return data;
        }

        /**
         * CONFIG_WRITE or FIRMWARE_WRITE of length bytes of data from offset.
         */
        void write(int cmd, int offset, byte[] data, int length) throws IOException, InterruptedException {
            byte[] payload = ByteBuffer.allocate(4 + length).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(offset).put(data, offset, length).array();
            request(cmd, payload);
        }

        static byte[] frame(int cmd, byte[] payload) {
            byte[] frame = new byte[payload.length + 6];
            frame[0] = (byte) SOF;
            frame[1] = (byte) cmd;
            frame[2] = (byte) payload.length;
            frame[3] = (byte) (payload.length >> 8);
            System.arraycopy(payload, 0, frame, 4, payload.length);
            int crc = Common.crc16(frame, 1, payload.length + 3, 0x1021, 0xFFFF);
            frame[payload.length + 4] = (byte) crc;
            frame[payload.length + 5] = (byte) (crc >> 8);
            return frame;
        }

        private void readLoop() {
            try {
                byte[] head = new byte[3];
                while (true) {
                    int b = in.read();
                    if (b < 0) {
                        break;
                    }
                    if (b != SOF) {
                        continue;
                    }
                    readFully(head, 3);
                    int cmd = head[0] & 0xFF;
                    int length = (head[1] & 0xFF) | ((head[2] & 0xFF) << 8);
                    if (length > MAX_PAYLOAD) {
                        continue;
                    }
                    byte[] rest = new byte[length + 2];
                    readFully(rest, rest.length);
                    byte[] checked = new byte[length + 3];
                    System.arraycopy(head, 0, checked, 0, 3);
                    System.arraycopy(rest, 0, checked, 3, length);
                    int crc = (rest[length] & 0xFF) | ((rest[length + 1] & 0xFF) << 8);
                    if (Common.crc16(checked, 0, checked.length, 0x1021, 0xFFFF) != crc) {
                        Logger.w(TAG, "frame with a wrong crc dropped");
                        continue;
                    }
                    if (cmd == DIAG) {
                        DiagnosticDataListener diagnosticListener = listener;
                        if (diagnosticListener != null) {
                            try {
                                diagnosticListener.onDiagnosticData(Arrays.copyOfRange(rest, 0, length));
                            } catch (RuntimeException e) {
                                Logger.e(TAG, "diagnostic frame", e);
                            }
                        }
                    } else {
                        // cmd followed by the payload (status byte first).
                        byte[] answer = new byte[length + 1];
                        answer[0] = (byte) cmd;
                        System.arraycopy(rest, 0, answer, 1, length);
                        answers.add(answer);
                    }
                }
            } catch (IOException e) {
                Logger.i(TAG, "link read ended: " + e.getMessage());
            }
            closed = true;
            answers.add(CLOSED);
            LinkClosedListener linkClosedListener = closedListener;
            if (linkClosedListener != null) {
                linkClosedListener.onLinkClosed(this);
            }
        }

        private void readFully(byte[] buffer, int length) throws IOException {
            int read = 0;
            while (read < length) {
                int n = in.read(buffer, read, length - read);
                if (n < 0) {
                    throw new IOException("end of stream");
                }
                read += n;
            }
        }
    }
}
