package com.galbenor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import pl.obdafen.cpxlib.controllers.events.EventController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.events.EventListModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

/**
 * A stand-in transmitter for running the app under Robolectric. It is NOT the product and not a
 * model of its firmware: it is a plain test device that keeps a little state and speaks the
 * conversation written down at the top of com.galbenor.core.services.BluetoothService, so that the
 * app's own Bluetooth code (BluetoothUtil, BluetoothService) can be run against something.
 * <p>
 * It appears to the app as a bonded device in Robolectric's Bluetooth shadows (adapter switched on,
 * device bonded, the RFCOMM socket of ShadowBluetoothDevice, whose pipes it serves) and keeps:
 * a device type (pcId), a serial number, firmware and board versions, a configuration block (the
 * service code is slot 0 and the installer code slot 8 of its STR8 section, as in every block), an
 * event FIFO (diagnostic frames, handed out as FIFO pages), a status (keyed values, the GSM signal
 * and a zone table), a clock and a firmware area. Each request is answered from that state: a wrong
 * code is refused, reads need a login, an uploaded configuration or firmware replaces what it holds
 * once its CRC-32 checks out, a block of another device type is refused.
 * <p>
 * Use: {@code StandInDevice device = StandInDevice.attach(context);} in a Robolectric test or
 * example (an EPX400 with serial 12345, service code "1111" and installer code "2222"), or build one
 * with the constructor and call {@link #register(Context)}. Then pick it in the app's device picker
 * (it is the bonded device at {@link #getAddress()}). {@link #detach()} stops its threads.
 * <p>
 * Threads: one worker thread writes everything the app reads and answers the requests; one reader
 * thread per link reads the app's requests. When the app closes the socket, the worker ends the
 * link (closes both pipes, so the app's reader ends too), resets ShadowBluetoothDevice's shared
 * socket and serves the new one, so the app can connect again.
 */
public class StandInDevice {

    public static final String DEFAULT_ADDRESS = "00:11:22:33:44:55";
    public static final String DEFAULT_NAME = "EPX400 stand-in";
    public static final long DEFAULT_SERIAL = 12345;
    public static final String DEFAULT_SERVICE_CODE = "1111";
    public static final String DEFAULT_INSTALLER_CODE = "2222";
    public static final String DEFAULT_SIM_PIN = "4321";

    // The conversation (see BluetoothService).
    static final int SOF = 0x5A;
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

    static final int OK = 0;
    static final int ERROR = 1;
    static final int CODE_REFUSED = 2;
    static final int LOGIN_REQUIRED = 3;
    static final int BAD_FIRMWARE = 4;

    /** Diagnostic frame formats and status keys the stand-in sends (see DiagnosticPacket). */
    public static final int FORMAT_EVENT = 1;
    public static final int FORMAT_DESCRIPTION = 3;
    public static final int FORMAT_REPORT = 7;
    public static final int FORMAT_EXTENDED_STATUS = 10;
    public static final int KEY_ALARMS = 0x01;
    public static final int KEY_LOCKS = 0x02;
    public static final int KEY_TAMPERS = 0x03;
    public static final int KEY_SERVER_CONNECTION = 0x04;
    public static final int KEY_OUTPUTS = 0x05;
    public static final int KEY_BATTERY_MV = 0x07;
    public static final int KEY_AC_MV = 0x08;
    public static final int KEY_PARTITIONS = 0x10;
    public static final int KEY_SERVICE = 0x11;
    public static final int KEY_MALFUNCTION = 0x12;
    public static final int KEY_ZONES = 0x20;

    /** Largest configuration block and firmware image it takes. */
    public static final int CONFIGURATION_AREA = 0x3E00;
    public static final int FIRMWARE_AREA = 512 * 1024;
    /** Room of the DTA pool item at the highest address of a factory block. */
    public static final int LAST_POOL_ITEM_SIZE = 256;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int MAX_TRANSFER = 256;
    private static final long TIME_BASE = new GregorianCalendar(2000, Calendar.JANUARY, 2).getTimeInMillis();

    // region state (guarded by this)

    private final String address;
    private final String name;
    private int deviceTypeId;
    private long serial;
    private long firmwareVersion = 0x010285;
    private long boardVersion = 0x010101;
    private final int efifoVersion = 0;
    private byte[] configuration;
    private byte[] firmware = new byte[0];
    private int firmwareUploads;
    private final List<byte[]> events = new ArrayList<>();
    private final TreeMap<Integer, Long> status = new TreeMap<>();
    private final TreeMap<Integer, int[]> zones = new TreeMap<>();
    private int csq = 20;
    private long clockOffsetMs;
    private volatile long latencyMs;

    // endregion

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile boolean running;
    private Thread worker;
    private BluetoothDevice device;
    private Link link;

    /**
     * The default stand-in, attached.
     */
    public static StandInDevice attach(Context context) {
        return new StandInDevice(DeviceType.EPX400, DEFAULT_SERIAL, DEFAULT_SERVICE_CODE, DEFAULT_INSTALLER_CODE)
                .register(context);
    }

    public StandInDevice(DeviceType type, long serial, String serviceCode, String installerCode) {
        this(DEFAULT_ADDRESS, DEFAULT_NAME, type.getPcId(), serial, factoryBlock(type, serviceCode, installerCode));
    }

    public StandInDevice(String address, String name, int deviceTypeId, long serial, byte[] configuration) {
        this.address = address;
        this.name = name;
        this.deviceTypeId = deviceTypeId;
        this.serial = serial;
        this.configuration = configuration.clone();
        status.put(KEY_ALARMS, 0L);
        status.put(KEY_LOCKS, 0L);
        status.put(KEY_TAMPERS, 0L);
        status.put(KEY_SERVER_CONNECTION, 1L);
        status.put(KEY_OUTPUTS, 0L);
        status.put(KEY_BATTERY_MV, 13200L);
        status.put(KEY_AC_MV, 17800L);
        status.put(KEY_PARTITIONS, 0L);
        status.put(KEY_SERVICE, 0L);
        status.put(KEY_MALFUNCTION, 0L);
    }

    /**
     * A configuration block as a new device of the type holds it: the library's default block of
     * the type (default header, sections and DTA address table) with the two codes and a SIM PIN in
     * its STR8 section, an event table of every event EventType names (written by the library's
     * EventController), and every other DTA pool item that the library leaves empty given the room up to
     * the next item (zero-filled; the last item gets LAST_POOL_ITEM_SIZE bytes).
     */
    public static byte[] factoryBlock(DeviceType type, String serviceCode, String installerCode) {
        Memory memory = new Memory(type);
        memory.getStr8Params().setServiceCode(serviceCode);
        memory.getStr8Params().setInstalatorCode(installerCode);
        memory.getStr8Params().setPinCode(DEFAULT_SIM_PIN);
        // The event table: every event the library names, once, in its order.
        EventListModel events = new EventListModel(type);
        Set<Integer> seen = new HashSet<>();
        for (EventType eventType : EventType.values()) {
            if (seen.add(eventType.getType() << 16 | eventType.getNumber())) {
                EventModel event = new EventModel();
                event.setType(eventType.getType());
                event.setNumber(eventType.getNumber());
                event.setName(eventType.name());
                event.setStatusMsgIndex((short) 0);
                event.setMessageNrPhone(new ArrayList<>());
                events.getAllEventsList().add(event);
            }
        }
        new EventController(events).SaveConfiguration(memory);
        byte[] block = memory.getFileData();

        ByteBuffer header = ByteBuffer.wrap(block);
        int dtaBegin = header.getInt(20 + 9 * 8);
        TreeMap<Integer, Integer> addresses = new TreeMap<>();
        for (int i = 0; i < 35; i++) {
            int address = header.getInt(dtaBegin + 4 * i);
            if (address > 0) {
                addresses.put(address, i);
            }
        }
        int end = 0;
        for (Integer address : addresses.keySet()) {
            int printed = ByteBuffer.wrap(block).getInt(address);
            if (printed > 0) {
                // The library's default content of this item (e.g. the partition logic).
                end = Math.max(end, address + 8 + printed);
                continue;
            }
            Integer next = addresses.higherKey(address);
            int size = next == null ? LAST_POOL_ITEM_SIZE : next - address - 8;
            end = address + 8 + size;
            if (end > block.length) {
                block = Arrays.copyOf(block, end);
            }
            header = ByteBuffer.wrap(block);
            header.putInt(address, size);
            header.putInt(address + 4, size);
            Arrays.fill(block, address + 8, end, (byte) 0);
        }
        // The header's end pointer follows the last pool item; its CRC-32 covers version, pool,
        // end and reserved.
        header.putInt(12, Math.max(header.getInt(12), end));
        header.putInt(0, (int) crc32(block, 4, 16));
        return block;
    }

    // region attach

    /**
     * Switches the shadow adapter on, makes this device a bonded device and starts serving the
     * shared RFCOMM socket.
     */
    public StandInDevice register(Context context) {
        android.bluetooth.BluetoothManager manager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null && manager.getAdapter() != null
                ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>();
        if (adapter.getBondedDevices() != null) {
            bonded.addAll(adapter.getBondedDevices());
        }
        bonded.add(device);
        shadowAdapter.setBondedDevices(bonded);

        running = true;
        link = openLink();
        worker = new Thread(this::workLoop, "StandInDevice worker");
        worker.setDaemon(true);
        worker.start();
        return this;
    }

    /**
     * Stops serving: the link ends (the app sees its socket stream end) and the threads stop.
     */
    public void detach() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            try {
                worker.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Ends the current link as if the radio link dropped: the app's reads end.
     */
    public void dropLink() {
        tasks.add(() -> {
            if (link != null) {
                link.close();
            }
        });
    }

    private Link openLink() {
        try {
            return new Link(device.createRfcommSocketToServiceRecord(SPP_UUID));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void workLoop() {
        while (running) {
            try {
                Runnable task = tasks.poll(20, TimeUnit.MILLISECONDS);
                if (task != null) {
                    task.run();
                }
            } catch (InterruptedException e) {
                if (!running) {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Link current = link;
            if (current.socket.isConnected()) {
                current.wasConnected = true;
            } else if (current.wasConnected || current.closed) {
                // The app closed the socket (or the link dropped): serve a fresh socket.
                current.close();
                ShadowBluetoothDevice.reset();
                link = openLink();
            }
        }
        if (link != null) {
            link.close();
        }
    }

    // endregion

    // region state API

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * The pcId the device reports (e.g. a type the app does not support).
     */
    public synchronized void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public synchronized long getSerial() {
        return serial;
    }

    public synchronized long getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized long getBoardVersion() {
        return boardVersion;
    }

    public synchronized byte[] getConfiguration() {
        return configuration.clone();
    }

    public synchronized void setConfiguration(byte[] block) {
        configuration = block.clone();
    }

    /**
     * Slot 0 of the STR8 section of the block it holds.
     */
    public synchronized String getServiceCode() {
        return str8(configuration, 0);
    }

    /**
     * Slot 8 of the STR8 section of the block it holds.
     */
    public synchronized String getInstallerCode() {
        return str8(configuration, 8);
    }

    public synchronized byte[] getFirmware() {
        return firmware.clone();
    }

    public synchronized int getFirmwareUploads() {
        return firmwareUploads;
    }

    /**
     * The event FIFO: one diagnostic frame per entry, oldest first.
     */
    public synchronized List<byte[]> getEvents() {
        List<byte[]> copy = new ArrayList<>();
        for (byte[] event : events) {
            copy.add(event.clone());
        }
        return copy;
    }

    /**
     * Records an event (type and number as in the event list) in the FIFO, and sends it live while
     * diagnostics are on.
     */
    public void addEvent(int type, int number) {
        addFrame(FORMAT_EVENT, new byte[]{(byte) type, (byte) number});
    }

    /**
     * Records a report of an event to the station over a channel (0 GSM, 1 GPRS, 2 Ethernet,
     * 3 SMS); result 0 means delivered.
     */
    public void addReport(int channel, int type, int number, int result) {
        addFrame(FORMAT_REPORT, new byte[]{(byte) channel, (byte) type, (byte) number, (byte) result});
    }

    private void addFrame(int format, byte[] body) {
        byte[] frame;
        synchronized (this) {
            frame = frame(format, body);
            events.add(frame);
        }
        push(frame);
    }

    /**
     * Sets one status value (KEY_*: bit n of a mask is input or output n, volts in mV,
     * partitions as two nibbles) and sends the status live while diagnostics are on.
     */
    public void setStatusValue(int key, long value) {
        synchronized (this) {
            status.put(key, value);
        }
        pushStatus();
    }

    /**
     * Sets bit n of a status mask (input or output n).
     */
    public void setStatusBit(int key, int n, boolean on) {
        synchronized (this) {
            long value = status.containsKey(key) ? status.get(key) : 0;
            status.put(key, on ? value | (1L << n) : value & ~(1L << n));
        }
        pushStatus();
    }

    /**
     * A wireless zone at this position of the input list: signal strength and status byte.
     */
    public void setZone(int position, int signal, int statusByte) {
        synchronized (this) {
            zones.put(position, new int[]{signal, statusByte});
        }
        pushStatus();
    }

    /**
     * How long each answer takes (a slow radio link), e.g. to cancel a transfer half way.
     */
    public void setLatency(long latencyMs) {
        this.latencyMs = latencyMs;
    }

    public void setSignal(int csq) {
        synchronized (this) {
            this.csq = csq;
        }
        pushStatus();
    }

    // endregion

    // region frames

    private void push(byte[] diagnosticFrame) {
        tasks.add(() -> {
            if (link != null && link.diagnostics) {
                link.send(DIAG, diagnosticFrame);
            }
        });
    }

    private void pushStatus() {
        tasks.add(() -> {
            if (link != null && link.diagnostics) {
                link.send(DIAG, statusFrame());
            }
        });
    }

    private synchronized byte[] statusFrame() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (java.util.Map.Entry<Integer, Long> entry : status.entrySet()) {
            int length = entry.getKey() == KEY_SERVER_CONNECTION || entry.getKey() == KEY_PARTITIONS ? 1 : 4;
            body.write(entry.getKey());
            body.write(length);
            for (int i = 0; i < length; i++) {
                body.write((int) (entry.getValue() >> (8 * i)));
            }
        }
        if (!zones.isEmpty()) {
            body.write(KEY_ZONES);
            body.write(zones.size() * 3);
            for (java.util.Map.Entry<Integer, int[]> zone : zones.entrySet()) {
                body.write(zone.getKey());
                body.write(zone.getValue()[0]);
                body.write(zone.getValue()[1]);
            }
        }
        return frame(FORMAT_EXTENDED_STATUS, body.toByteArray());
    }

    private synchronized byte[] descriptionFrame() {
        byte[] body = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) serial).putInt((int) firmwareVersion).putInt((int) boardVersion).array();
        return frame(FORMAT_DESCRIPTION, body);
    }

    /**
     * A diagnostic frame: crc8 | type | dev_time u32 | tick | CSQ | BER | format | body.
     */
    private synchronized byte[] frame(int format, byte[] body) {
        long nowMs = System.currentTimeMillis() + clockOffsetMs - TIME_BASE;
        byte[] frame = new byte[10 + body.length];
        ByteBuffer buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(1, (byte) 0);
        buffer.putInt(2, (int) (nowMs / 1000));
        buffer.put(6, (byte) ((nowMs % 1000) / 10));
        buffer.put(7, (byte) csq);
        buffer.put(8, (byte) 0);
        buffer.put(9, (byte) format);
        System.arraycopy(body, 0, frame, 10, body.length);
        frame[0] = (byte) crc8(frame, 1, frame.length - 1);
        return frame;
    }

    /**
     * CRC-8/MAXIM (reflected 0x31, init 0), as HistoryParser checks it.
     */
    static int crc8(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * CRC-16/CCITT-FALSE (0x1021, init 0xFFFF) of the link frames.
     */
    static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    private static long crc32(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }

    /**
     * The event FIFO as pages of the FIFO version: AA 55 55 AA, page number and its complement,
     * entries (A5, CRC-32, size, frame) and the end mark F5, the rest 0xFF.
     */
    synchronized byte[] historyImage() {
        int pageSize = efifoVersion == 2 ? 4096 : 1024;
        int headerSize = efifoVersion == 1 ? 14 : 9;
        int pageHeader = efifoVersion == 1 ? 12 : 8;
        int body = pageSize - 4;
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        int index = 0;
        int pageNumber = 1;
        while (index < events.size()) {
            byte[] page = new byte[pageSize];
            Arrays.fill(page, (byte) 0xFF);
            page[0] = (byte) 0xAA;
            page[1] = 0x55;
            page[2] = 0x55;
            page[3] = (byte) 0xAA;
            ByteBuffer buffer = ByteBuffer.wrap(page, 4, body).slice().order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(pageHeader - 8, pageNumber);
            buffer.putInt(pageHeader - 4, ~pageNumber);
            int pos = pageHeader;
            boolean any = false;
            while (index < events.size()) {
                byte[] event = events.get(index);
                // The entry, and the end mark after it, must fit in the page body.
                if (pos + headerSize + event.length + 1 >= body) {
                    if (!any) {
                        throw new IllegalStateException("event longer than a FIFO page");
                    }
                    break;
                }
                buffer.put(pos, (byte) 0xA5);
                buffer.putInt(pos + 5, event.length);
                for (int i = 9; i < headerSize; i++) {
                    buffer.put(pos + i, (byte) 0);
                }
                for (int i = 0; i < event.length; i++) {
                    buffer.put(pos + headerSize + i, event[i]);
                }
                byte[] covered = new byte[headerSize - 5 + event.length];
                for (int i = 0; i < covered.length; i++) {
                    covered[i] = buffer.get(pos + 5 + i);
                }
                buffer.putInt(pos + 1, (int) crc32(covered, 0, covered.length));
                pos += headerSize + event.length;
                index++;
                any = true;
            }
            buffer.put(pos, (byte) 0xF5);
            image.write(page, 0, page.length);
            pageNumber++;
        }
        return image.toByteArray();
    }

    private static String str8(byte[] block, int slot) {
        long begin = ByteBuffer.wrap(block).getInt(20 + 3 * 8) & 0xFFFFFFFFL;
        int start = (int) begin + slot * 8;
        if (start + 8 > block.length) {
            return "";
        }
        int end = start;
        while (end < start + 8 && block[end] != 0 && block[end] != (byte) 0xFF) {
            end++;
        }
        return new String(block, start, end - start, UTF8);
    }

    /**
     * WORD[1] of a block: the pcId of the type it was made for.
     */
    private static int blockDeviceType(byte[] block) {
        long begin = ByteBuffer.wrap(block).getInt(20 + 8) & 0xFFFFFFFFL;
        if (begin + 4 > block.length) {
            return -1;
        }
        return ByteBuffer.wrap(block).getShort((int) begin + 2) & 0xFFFF;
    }

    /**
     * The CRC-32 of version, pool, end and reserved stands first in a block header.
     */
    private static boolean headerValid(byte[] block) {
        if (block.length < 108) {
            return false;
        }
        long crc = ByteBuffer.wrap(block).getInt(0) & 0xFFFFFFFFL;
        return crc == crc32(block, 4, 16);
    }

    // endregion

    // region the link

    /**
     * One connection: the shared socket's pipes and what the app did on it (login, uploads in
     * progress, diagnostics on).
     */
    private class Link {
        final BluetoothSocket socket;
        final PipedOutputStream toApp;
        final PipedInputStream fromApp;
        volatile boolean wasConnected;
        volatile boolean closed;
        boolean loggedIn;
        boolean diagnostics;
        ByteArrayOutputStream configurationUpload;
        int configurationUploadSize;
        ByteArrayOutputStream firmwareUpload;
        int firmwareUploadSize;

        Link(BluetoothSocket socket) {
            this.socket = socket;
            ShadowBluetoothSocket shadow = shadowOf(socket);
            toApp = shadow.getInputStreamFeeder();
            fromApp = shadow.getOutputStreamSink();
            Thread reader = new Thread(this::readLoop, "StandInDevice reader");
            reader.setDaemon(true);
            reader.start();
        }

        void close() {
            if (closed) {
                return;
            }
            closed = true;
            try {
                toApp.close();
            } catch (IOException ignored) {
            }
            try {
                OutputStream appSide = socket.getOutputStream();
                appSide.close();
            } catch (IOException ignored) {
            }
        }

        void send(int cmd, byte[] payload) {
            if (closed) {
                return;
            }
            byte[] frame = new byte[payload.length + 6];
            frame[0] = (byte) SOF;
            frame[1] = (byte) cmd;
            frame[2] = (byte) payload.length;
            frame[3] = (byte) (payload.length >> 8);
            System.arraycopy(payload, 0, frame, 4, payload.length);
            int crc = crc16(frame, 1, payload.length + 3);
            frame[payload.length + 4] = (byte) crc;
            frame[payload.length + 5] = (byte) (crc >> 8);
            try {
                toApp.write(frame);
                toApp.flush();
            } catch (IOException e) {
                // The app's reader is gone: the link is over.
                closed = true;
            }
        }

        void answer(int cmd, int status, byte[] data) {
            byte[] payload = new byte[1 + data.length];
            payload[0] = (byte) status;
            System.arraycopy(data, 0, payload, 1, data.length);
            send(cmd, payload);
        }

        private void readLoop() {
            InputStream in = fromApp;
            try {
                while (running && !closed) {
                    int b;
                    try {
                        b = in.read();
                    } catch (IOException e) {
                        // The app thread that wrote last has ended ("Write end dead", "Pipe
                        // broken"); the pipe itself still works for the next writer.
                        if (closed || !running || "Pipe closed".equals(e.getMessage())) {
                            return;
                        }
                        Thread.sleep(20);
                        continue;
                    }
                    if (b < 0) {
                        return;
                    }
                    if (b != SOF) {
                        continue;
                    }
                    byte[] head = readFully(in, 3);
                    int length = (head[1] & 0xFF) | ((head[2] & 0xFF) << 8);
                    byte[] rest = readFully(in, length + 2);
                    byte[] checked = new byte[length + 3];
                    System.arraycopy(head, 0, checked, 0, 3);
                    System.arraycopy(rest, 0, checked, 3, length);
                    int crc = (rest[length] & 0xFF) | ((rest[length + 1] & 0xFF) << 8);
                    if (crc16(checked, 0, checked.length) != crc) {
                        continue;
                    }
                    int cmd = head[0] & 0xFF;
                    byte[] payload = Arrays.copyOf(rest, length);
                    tasks.add(() -> handle(cmd, payload));
                }
            } catch (IOException | InterruptedException e) {
                // link over
            }
        }

        private byte[] readFully(InputStream in, int length) throws IOException, InterruptedException {
            byte[] buffer = new byte[length];
            int read = 0;
            while (read < length) {
                int n;
                try {
                    n = in.read(buffer, read, length - read);
                } catch (IOException e) {
                    if (closed || !running || "Pipe closed".equals(e.getMessage())) {
                        throw e;
                    }
                    Thread.sleep(20);
                    continue;
                }
                if (n < 0) {
                    throw new IOException("end of stream");
                }
                read += n;
            }
            return buffer;
        }

        /**
         * Runs on the worker thread.
         */
        private void handle(int cmd, byte[] payload) {
            if (latencyMs > 0) {
                try {
                    Thread.sleep(latencyMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            ByteBuffer request = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            synchronized (StandInDevice.this) {
                switch (cmd) {
                    case IDENT: {
                        byte[] history = historyImage();
                        int pageSize = efifoVersion == 2 ? 4096 : 1024;
                        byte[] data = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN)
                                .putShort((short) deviceTypeId).putInt((int) serial)
                                .putInt((int) firmwareVersion).putInt((int) boardVersion)
                                .put((byte) efifoVersion).putInt(configuration.length)
                                .putInt(history.length / pageSize).array();
                        answer(cmd, OK, data);
                        return;
                    }
                    case LOGIN: {
                        String code = new String(payload, UTF8);
                        String service = str8(configuration, 0);
                        String installer = str8(configuration, 8);
                        if (!code.isEmpty() && code.equals(service)) {
                            loggedIn = true;
                            answer(cmd, OK, new byte[]{0});
                        } else if (!code.isEmpty() && code.equals(installer)) {
                            loggedIn = true;
                            answer(cmd, OK, new byte[]{1});
                        } else {
                            loggedIn = false;
                            answer(cmd, CODE_REFUSED, new byte[0]);
                        }
                        return;
                    }
                    case CONFIG_READ:
                    case HISTORY_READ: {
                        if (!loggedIn) {
                            answer(cmd, LOGIN_REQUIRED, new byte[0]);
                            return;
                        }
                        byte[] source = cmd == CONFIG_READ ? configuration : historyImage();
                        long offset = request.getInt(0) & 0xFFFFFFFFL;
                        int length = request.getShort(4) & 0xFFFF;
                        if (length > MAX_TRANSFER || offset + length > source.length) {
                            answer(cmd, ERROR, new byte[0]);
                            return;
                        }
                        answer(cmd, OK, Arrays.copyOfRange(source, (int) offset, (int) offset + length));
                        return;
                    }
                    case CONFIG_WRITE_BEGIN: {
                        int size = request.getInt(0);
                        if (!loggedIn) {
                            answer(cmd, LOGIN_REQUIRED, new byte[0]);
                        } else if (size < 108 || size > CONFIGURATION_AREA) {
                            answer(cmd, ERROR, new byte[0]);
                        } else {
                            configurationUpload = new ByteArrayOutputStream(size);
                            configurationUploadSize = size;
                            answer(cmd, OK, new byte[0]);
                        }
                        return;
                    }
                    case CONFIG_WRITE:
                        answer(cmd, append(configurationUpload, configurationUploadSize, request, payload.length), new byte[0]);
                        return;
                    case CONFIG_WRITE_END: {
                        ByteArrayOutputStream upload = configurationUpload;
                        configurationUpload = null;
                        if (!loggedIn || upload == null || upload.size() != configurationUploadSize) {
                            answer(cmd, ERROR, new byte[0]);
                            return;
                        }
                        byte[] block = upload.toByteArray();
                        long crc = request.getInt(0) & 0xFFFFFFFFL;
                        if (crc != crc32(block, 0, block.length) || !headerValid(block)
                                || blockDeviceType(block) != deviceTypeId) {
                            answer(cmd, ERROR, new byte[0]);
                            return;
                        }
                        configuration = block;
                        answer(cmd, OK, new byte[0]);
                        return;
                    }
                    case SET_TIME: {
                        if (!loggedIn) {
                            answer(cmd, LOGIN_REQUIRED, new byte[0]);
                            return;
                        }
                        long seconds = request.getInt(0) & 0xFFFFFFFFL;
                        clockOffsetMs = TIME_BASE + seconds * 1000 - System.currentTimeMillis();
                        answer(cmd, OK, new byte[0]);
                        return;
                    }
                    case FIRMWARE_BEGIN: {
                        int size = request.getInt(0);
                        if (size <= 0 || size > FIRMWARE_AREA) {
                            answer(cmd, BAD_FIRMWARE, new byte[0]);
                        } else {
                            firmwareUpload = new ByteArrayOutputStream(size);
                            firmwareUploadSize = size;
                            answer(cmd, OK, new byte[0]);
                        }
                        return;
                    }
                    case FIRMWARE_WRITE:
                        answer(cmd, append(firmwareUpload, firmwareUploadSize, request, payload.length), new byte[0]);
                        return;
                    case FIRMWARE_END: {
                        ByteArrayOutputStream upload = firmwareUpload;
                        firmwareUpload = null;
                        if (upload == null || upload.size() != firmwareUploadSize) {
                            answer(cmd, BAD_FIRMWARE, new byte[0]);
                            return;
                        }
                        byte[] image = upload.toByteArray();
                        if ((request.getInt(0) & 0xFFFFFFFFL) != crc32(image, 0, image.length)) {
                            answer(cmd, BAD_FIRMWARE, new byte[0]);
                            return;
                        }
                        firmware = image;
                        firmwareUploads++;
                        answer(cmd, OK, new byte[0]);
                        return;
                    }
                    case DIAG_START:
                        diagnostics = true;
                        answer(cmd, OK, new byte[0]);
                        send(DIAG, descriptionFrame());
                        send(DIAG, statusFrame());
                        return;
                    case DIAG_DEBUG:
                        answer(cmd, OK, new byte[0]);
                        send(DIAG, statusFrame());
                        return;
                    default:
                        answer(cmd, ERROR, new byte[0]);
                }
            }
        }

        /**
         * A write at its offset; the parts must come in order.
         */
        private int append(ByteArrayOutputStream upload, int size, ByteBuffer request, int payloadLength) {
            if (upload == null || payloadLength < 4) {
                return ERROR;
            }
            int offset = request.getInt(0);
            int length = payloadLength - 4;
            if (offset != upload.size() || offset + length > size || length > MAX_TRANSFER) {
                return ERROR;
            }
            upload.write(request.array(), 4, length);
            return OK;
        }
    }

    // endregion
}
