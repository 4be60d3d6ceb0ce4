package pl.obdafen.cpxlib.memory;

import android.util.Base64;

import com.galbenor.model.InputOutputEventsModel;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.WiLessDeviceInfo;
import pl.obdafen.cpxlib.memory.paramscontainers.ByteParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.ConfigHeader;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.DtaParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.DtaParamsContainerOld;
import pl.obdafen.cpxlib.memory.paramscontainers.DynamicStrParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str128ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str16ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str256ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str32ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str64ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.Str8ParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.WordParamsContainer;
import pl.obdafen.cpxlib.memory.paramstypes.Param;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;
import pl.obdafen.cpxlib.users.UserData;
import pl.obdafen.cpxlib.utils.AccessException;

/**
 * The configuration memory of one device: the configuration block (it starts with the 108-byte
 * ConfigHeader; section and DTA addresses are counted from the block start) split into one live
 * container per Param.ParamType section, plus the data kept beside the block (device type, serial
 * number, users, wireless devices, restricted flag).
 * <p>
 * Read: setBlockBuffer, then splitFileMemoryMap. Each container gets exactly the bytes of its
 * section; the DTA table is read from its section and its pool items from the whole block.
 * <p>
 * Write (getFileData): a copy of the original block, dta.serialize() first (it moves grown pool
 * items apart), every container written into its section and clipped to it, then printDTAStruct,
 * then the header with its end and CRC. Bytes no container models keep their original value.
 * <p>
 * Choices the code leaves open:
 * <ul>
 * <li>a new Memory for a device type holds a default block, which it splits like any other: a
 * block of DeviceType.getBlockSize() bytes filled with 0xFF, the default header, each section
 * written by the container of a new Memory, the default DTA address table of the type moved so
 * that its lowest address is the pool start of that header, and a pool item at each non-zero
 * address; the header end is the end of the last item;</li>
 * <li>a default pool item is uint32 allocated, uint32 used (= allocated, as DtaParamInPool writes)
 * and its payload. Allocated reaches to the next address; the last item has no next address, so
 * it gets one byte per event translation pair when it is the event options table (EventController
 * reads both by the same event index) and none otherwise. The payload is what the item of a new
 * DtaParamsContainer writes, cut or padded with zeros to that size (zero input counts and delays,
 * empty lists, the two default partition logics, three VAL_NOP outputs per event), except the
 * event translation pairs: the events of the type's input/output whitelist
 * (InputOutputEventsModel.getEventFilter), in its order, as type and number bytes, then 0xFF/0xFF,
 * the placeholder EventController keeps apart, for the slots left over;</li>
 * <li>getOrigMap is the original block in Base64 (NO_WRAP); null when no block was given;</li>
 * <li>after a write the header end is the end of the last pool item, never below its old value;</li>
 * <li>the block grows (0xFF filled) only when pool items would run past its end.</li>
 * </ul>
 */
public class Memory {

    private static final int DTA_TABLE_ENTRIES = 35;

    private DeviceType deviceType;
    private long serialNumber;
    private UserData usersData;
    private List<WiLessDeviceInfo> wiLessDeviceInfoList;
    private boolean restrictedUser;

    /**
     * The original block as given (or the default block of a new Memory for a type). Never
     * changed by getFileData.
     */
    private byte[] blockBuffer;

    private ConfigHeader header = new ConfigHeader();
    private ByteParamsContainer byteParams = new ByteParamsContainer();
    private WordParamsContainer wordParams = new WordParamsContainer();
    private DWordParamsContainer dwordParams = new DWordParamsContainer();
    private Str8ParamsContainer str8Params = new Str8ParamsContainer();
    private Str16ParamsContainer str16Params = new Str16ParamsContainer();
    private Str32ParamsContainer str32Params = new Str32ParamsContainer();
    private Str64ParamsContainer str64Params = new Str64ParamsContainer();
    private Str128ParamsContainer str128Params = new Str128ParamsContainer();
    private Str256ParamsContainer str256Params = new Str256ParamsContainer();
    private DtaParamsContainer dtaParams = new DtaParamsContainer();
    private DtaParamsContainerOld dtaParamsOld = new DtaParamsContainerOld();
    private DynamicStrParamsContainer dynamicStrParams = new DynamicStrParamsContainer();

    public Memory() {
    }

    /**
     * Default memory of the given type: the default block of the type, split.
     */
    public Memory(DeviceType deviceType) {
        this.deviceType = deviceType;
        wordParams.setDeviceType(deviceType);
        // The containers are read from the default block, as from any other block.
        blockBuffer = getDefaultBlock();
        splitFileMemoryMap();
    }

    /**
     * The default block of the type; sets the default header.
     */
    private byte[] getDefaultBlock() {
        header = new ConfigHeader();
        header.setDefaultHeader(deviceType);

        byte[] block = new byte[deviceType.getBlockSize()];
        Arrays.fill(block, (byte) EFlash.DEFAULT_MAP_MEMORY_EMPTY_VALUE);

        byte[] dtaTable = new byte[DTA_TABLE_ENTRIES * 4];
        int poolEnd = putDefaultDtaPool(block, dtaTable);
        putSections(block, dtaTable);
        header.setEnd(Math.max(header.getEnd(), poolEnd));
        byte[] headerBytes = header.serialize();
        System.arraycopy(headerBytes, 0, block, 0, headerBytes.length);
        return block;
    }

    /**
     * Writes the default DTA pool of the type into the block (sizes and payloads as the class
     * comment says) and its address table into dtaTable; returns the end of the last item.
     */
    private int putDefaultDtaPool(byte[] block, byte[] dtaTable) {
        DtaParamsContainer defaults = new DtaParamsContainer();
        Integer offset = setDefaultDtaAddresses(defaults);
        if (offset == null) {
            return 0;
        }
        byte[] printed = new byte[block.length];
        defaults.printDTAStruct(ByteBuffer.wrap(printed), 0);

        Map<Integer, Integer> typeAddresses = deviceType.getDtaAdressMap();
        ByteBuffer table = ByteBuffer.wrap(dtaTable);
        TreeSet<Integer> addresses = new TreeSet<>();
        for (int i = 0; i < DTA_TABLE_ENTRIES; i++) {
            Integer address = typeAddresses.get(i);
            int moved = address == null ? 0 : (address > 512 ? address + offset : address);
            table.putInt(moved);
            if (moved > 0) {
                addresses.add(moved);
            }
        }

        int translation = defaults.getEventTranslation().getAddress();
        int eventOptions = defaults.getEventOptions().getAddress();
        int poolEnd = 0;
        for (int address : addresses) {
            Integer next = addresses.higher(address);
            int allocated;
            if (next != null) {
                allocated = next - address - 8;
            } else if (address == eventOptions && addresses.contains(translation)) {
                allocated = (addresses.higher(translation) - translation - 8) / 2;
            } else {
                allocated = 0;
            }
            ByteBuffer item = ByteBuffer.wrap(block, address, 8 + allocated);
            item.putInt(allocated);
            item.putInt(allocated);
            byte[] payload = new byte[allocated];
            if (address == translation) {
                Arrays.fill(payload, (byte) 0xFF);
                ByteBuffer pairs = ByteBuffer.wrap(payload);
                for (EventType event : InputOutputEventsModel.getEventFilter(deviceType)) {
                    pairs.put((byte) event.getType()).put((byte) event.getNumber());
                }
            } else {
                int written = ByteBuffer.wrap(printed).getInt(address);
                System.arraycopy(printed, address + 8, payload, 0, Math.min(written, allocated));
            }
            item.put(payload);
            poolEnd = address + 8 + allocated;
        }
        return poolEnd;
    }

    /**
     * Gives dta the default DTA addresses of the type, moved so that the lowest one is the pool
     * start of the header; returns the move, or null when the type has no addresses.
     */
    private Integer setDefaultDtaAddresses(DtaParamsContainer dta) {
        dta.complement(deviceType);
        long minAddress = dta.getDataMinAddress();
        if (minAddress <= 0) {
            return null;
        }
        int offset = (int) (header.getPool() - minAddress);
        dta.fixMinAddress(offset);
        return offset;
    }

    /**
     * Builds the exported .emi file of a configuration: the model is saved into a new Memory of
     * the type (on top of its original block when the model has one) and wrapped by EmiFormat.
     */
    public static byte[] getFileData(ConfigurationModel model, DeviceType deviceType) throws AccessException {
        Memory memory = new Memory(deviceType);
        new ConfigurationController(model).SaveConfiguration(memory);
        return EmiFormat.createFileData(memory);
    }

    /**
     * Writes the containers back into a copy of the original block and returns it.
     */
    public byte[] getFileData() {
        byte[] block = Arrays.copyOf(blockBuffer, blockBuffer.length);
        boolean oldDta = isOldDta();

        // Must run first: it moves grown pool items apart and gives the address table.
        byte[] dtaTable = oldDta ? dtaParamsOld.serialize() : dtaParams.serialize();

        putSections(block, dtaTable);

        int poolEnd;
        if (oldDta) {
            poolEnd = 0;
            if (dtaParamsOld.getDataAddress() > 0) {
                byte[] eventData = dtaParamsOld.serializeEventData();
                poolEnd = (int) dtaParamsOld.getDataAddress() + eventData.length;
                block = ensureLength(block, poolEnd);
                System.arraycopy(eventData, 0, block, (int) dtaParamsOld.getDataAddress(), eventData.length);
            }
        } else {
            ByteBuffer table = ByteBuffer.wrap(dtaTable);
            while (table.remaining() >= 4) {
                if (table.getInt() < 0) {
                    throw new IllegalStateException("DTA table holds a negative address");
                }
            }
            table.rewind();
            byte[] printed = printDtaPool(block);
            poolEnd = 0;
            ByteBuffer items = ByteBuffer.wrap(printed);
            // Only the bytes of the placed items are taken over: printDTAStruct also writes the
            // items without an address (0) over the block start.
            while (table.remaining() >= 4) {
                int address = table.getInt();
                if (address > 0) {
                    int itemEnd = address + 8 + items.getInt(address);
                    block = ensureLength(block, itemEnd);
                    System.arraycopy(printed, address, block, address, itemEnd - address);
                    poolEnd = Math.max(poolEnd, itemEnd);
                }
            }
        }

        header.setEnd(Math.max(header.getEnd(), poolEnd));
        byte[] headerBytes = header.serialize();
        System.arraycopy(headerBytes, 0, block, 0, headerBytes.length);
        return block;
    }

    /**
     * Runs printDTAStruct on a copy of the block, made longer as long as the items do not fit.
     * Every pool item is written as uint32 allocated, uint32 used and the allocated bytes.
     */
    private byte[] printDtaPool(byte[] block) {
        byte[] printed = Arrays.copyOf(block, block.length);
        while (true) {
            try {
                dtaParams.printDTAStruct(ByteBuffer.wrap(printed), 0);
                return printed;
            } catch (BufferOverflowException | IllegalArgumentException e) {
                printed = ensureLength(block, printed.length * 2);
            }
        }
    }

    private static byte[] ensureLength(byte[] block, int length) {
        if (block.length >= length) {
            return block;
        }
        int oldLength = block.length;
        byte[] result = Arrays.copyOf(block, length);
        Arrays.fill(result, oldLength, length, (byte) EFlash.DEFAULT_MAP_MEMORY_EMPTY_VALUE);
        return result;
    }

    /**
     * Writes every container into its section, and the DTA address table into the DTA section.
     */
    private void putSections(byte[] block, byte[] dtaTable) {
        putSection(block, Param.ParamType.BYTE, byteParams.serialize());
        putSection(block, Param.ParamType.WORD, wordParams.serialize());
        putSection(block, Param.ParamType.DWORD, dwordParams.serialize());
        putSection(block, Param.ParamType.STR8, str8Params.serialize());
        putSection(block, Param.ParamType.STR16, str16Params.serialize());
        putSection(block, Param.ParamType.STR32, str32Params.serialize());
        putSection(block, Param.ParamType.STR64, str64Params.serialize());
        putSection(block, Param.ParamType.STR128, str128Params.serialize());
        putSection(block, Param.ParamType.STR256, str256Params.serialize());
        putSection(block, Param.ParamType.STR, dynamicStrParams.serialize());
        putSection(block, Param.ParamType.DTA, dtaTable);
    }

    private void putSection(byte[] block, Param.ParamType type, byte[] data) {
        TypeSection section = header.getTypeSections()[type.getType()];
        long begin = section.getBegin();
        long end = Math.min(section.getEnd(), block.length);
        if (end <= begin || data.length == 0) {
            return;
        }
        int length = (int) Math.min(data.length, end - begin);
        System.arraycopy(data, 0, block, (int) begin, length);
    }

    private boolean isOldDta() {
        TypeSection dta = header.getTypeSections()[Param.ParamType.DTA.getType()];
        return dta.getEnd() - dta.getBegin() == Param.ParamType.DTA.getLength();
    }

    private byte[] getSectionData(Param.ParamType type) {
        TypeSection section = header.getTypeSections()[type.getType()];
        long begin = section.getBegin();
        long end = section.getEnd();
        if (end <= begin || end > blockBuffer.length) {
            return null;
        }
        return Arrays.copyOfRange(blockBuffer, (int) begin, (int) end);
    }

    private void deserializeSection(Param.ParamType type, ParamsContainer container) {
        byte[] data = getSectionData(type);
        if (data != null) {
            container.deserialize(data);
        }
    }

    private static boolean isErased(byte[] data) {
        for (byte value : data) {
            if (value != (byte) EFlash.DEFAULT_MAP_MEMORY_EMPTY_VALUE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the block; callers split it afterwards.
     */
    public void setBlockBuffer(byte[] blockBuffer) {
        this.blockBuffer = blockBuffer;
    }

    /**
     * Reads the header and the WORD section only (enough to learn the device type from the pcId).
     */
    public void splitFileMemoryMapOnlyWord() {
        ConfigHeader newHeader = new ConfigHeader();
        newHeader.deserialize(blockBuffer);
        header = newHeader;

        WordParamsContainer newWordParams = new WordParamsContainer();
        newWordParams.setDeviceType(deviceType);
        byte[] data = getSectionData(Param.ParamType.WORD);
        if (data != null) {
            newWordParams.deserialize(data);
        }
        wordParams = newWordParams;
    }

    /**
     * Reads the header and every section of the block into new containers.
     */
    public void splitFileMemoryMap() {
        ConfigHeader newHeader = new ConfigHeader();
        newHeader.deserialize(blockBuffer);
        header = newHeader;

        byteParams = new ByteParamsContainer();
        wordParams = new WordParamsContainer();
        wordParams.setDeviceType(deviceType);
        dwordParams = new DWordParamsContainer();
        str8Params = new Str8ParamsContainer();
        str16Params = new Str16ParamsContainer();
        str32Params = new Str32ParamsContainer();
        str64Params = new Str64ParamsContainer();
        str128Params = new Str128ParamsContainer();
        str256Params = new Str256ParamsContainer();
        dynamicStrParams = new DynamicStrParamsContainer();
        dtaParams = new DtaParamsContainer();
        dtaParamsOld = new DtaParamsContainerOld();

        deserializeSection(Param.ParamType.BYTE, byteParams);
        deserializeSection(Param.ParamType.WORD, wordParams);
        deserializeSection(Param.ParamType.DWORD, dwordParams);
        deserializeSection(Param.ParamType.STR8, str8Params);
        deserializeSection(Param.ParamType.STR16, str16Params);
        deserializeSection(Param.ParamType.STR32, str32Params);
        deserializeSection(Param.ParamType.STR64, str64Params);
        deserializeSection(Param.ParamType.STR128, str128Params);
        deserializeSection(Param.ParamType.STR256, str256Params);
        deserializeSection(Param.ParamType.STR, dynamicStrParams);

        if (deviceType == null) {
            deviceType = wordParams.getDeviceType();
        }

        byte[] dtaTable = getSectionData(Param.ParamType.DTA);
        if (dtaTable != null) {
            if (isErased(dtaTable)) {
                // No table written yet (empty flash): the items keep their defaults and sit where
                // a new memory puts them.
                if (deviceType != null) {
                    setDefaultDtaAddresses(dtaParams);
                }
            } else if (isOldDta()) {
                dtaParamsOld.deserialize(dtaTable);
                if (dtaParamsOld.getDataAddress() > 0 && dtaParamsOld.getDataAddress() < blockBuffer.length) {
                    dtaParamsOld.deserializeEventData(blockBuffer);
                }
            } else {
                dtaParams.deserialize(Arrays.copyOf(dtaTable, Math.min(dtaTable.length, DTA_TABLE_ENTRIES * 4)));
                dtaParams.fillData(blockBuffer);
            }
        }
    }

    /**
     * The original block in Base64, or null when no block was given.
     */
    public String getOrigMap() {
        if (blockBuffer == null) {
            return null;
        }
        return Base64.encodeToString(blockBuffer, Base64.NO_WRAP);
    }

    /**
     * Takes back a block kept by getOrigMap and splits it.
     */
    public void initFromOrigMap(String origMap) {
        setBlockBuffer(Base64.decode(origMap, Base64.NO_WRAP));
        splitFileMemoryMap();
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Takes the enum name or the device name.
     */
    public void setDeviceType(String deviceTypeName) {
        this.deviceType = DeviceType.getDeviceTypeByTypeString(deviceTypeName);
        wordParams.setDeviceType(deviceType);
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public UserData getUsersData() {
        return usersData;
    }

    public void setUsersData(UserData usersData) {
        this.usersData = usersData;
    }

    public List<WiLessDeviceInfo> getWiLessDeviceInfoList() {
        return wiLessDeviceInfoList;
    }

    public void setWiLessDeviceInfoList(List<WiLessDeviceInfo> wiLessDeviceInfoList) {
        this.wiLessDeviceInfoList = wiLessDeviceInfoList;
    }

    public boolean isRestrictedUser() {
        return restrictedUser;
    }

    public void setRestrictedUser(boolean restrictedUser) {
        this.restrictedUser = restrictedUser;
    }

    public ByteParamsContainer getByteParams() {
        return byteParams;
    }

    public WordParamsContainer getWordParams() {
        return wordParams;
    }

    public DWordParamsContainer getDwordParams() {
        return dwordParams;
    }

    public Str8ParamsContainer getStr8Params() {
        return str8Params;
    }

    public Str16ParamsContainer getStr16Params() {
        return str16Params;
    }

    public Str32ParamsContainer getStr32Params() {
        return str32Params;
    }

    public DtaParamsContainer getDtaParams() {
        return dtaParams;
    }
}
