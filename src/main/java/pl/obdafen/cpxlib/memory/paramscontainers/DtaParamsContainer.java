/*
 * Keeps a fixed table of DTA parameter slots keyed by index 0 to 34, each a DtaParam holding its
 * own pool object, plus typed fields that point at the same slot objects, so a change made through
 * a getter reaches every method that walks the map. deserialize reads a table of big-endian 4-byte
 * addresses into addressMap and into the slots. When no table was read, complement can take the
 * addresses from the device type instead. fillData then has each slot parse the raw data block,
 * serialize repacks the addresses so slots do not overlap and writes them back as 35 ints, and
 * printDTAStruct writes each slot's bytes at its address.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import android.support.v4.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParam;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamClipAction;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamEventOption;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamEventTranslation;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamOutputNotification;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamPair;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamPartOptions;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamUserConfig;
import pl.obdafen.cpxlib.utils.Triplet;

public class DtaParamsContainer implements ParamsContainer {
    /**
     * Index-to-address table exactly as deserialize read it; it stays empty until then, which is
     * the condition complement checks, and later address moves made on the slots are not copied
     * back here.
     */
    private Map<Integer, Integer> addressMap;
    /**
     * Filled by fillData with one (address, index, raw data length) triplet per slot, sorted by
     * address; the length is taken before the slots parse the new data.
     */
    private List<Triplet> tripletList;
    /**
     * Pool objects of all slots in ascending index order, set by fillData after every slot has
     * parsed.
     */
    private List<DtaParam.DtaParamInPool> dtaParamList;


    /**
     * The map must be filled before the typed fields below are read from it, otherwise
     * getInputDeley would return null for them.
     */
    public DtaParamsContainer() {
        addressMap = new TreeMap<>();
        mapDtaParam = new TreeMap<>();

        // Parameter slots keyed by DTA parameter index
        mapDtaParam.put(0, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(1, new DtaParam<>(new DtaParam.DtaParamInPoolPartLogic()));

        mapDtaParam.put(2, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(3, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(4, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(5, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(6, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(7, new DtaParam<>(new DtaParamPartOptions()));
        mapDtaParam.put(8, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));
        mapDtaParam.put(9, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));

        mapDtaParam.put(10, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));
        mapDtaParam.put(11, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));

        mapDtaParam.put(12, new DtaParam<>(new DtaParamUserConfig()));
        mapDtaParam.put(13, new DtaParam<>(new DtaParam.DtaParamInPoolShort()));
        mapDtaParam.put(14, new DtaParam<>(new DtaParamEventOption()));

        mapDtaParam.put(15, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));
        mapDtaParam.put(16, new DtaParam<>(new DtaParamPair()));

        mapDtaParam.put(17, new DtaParam<>(new DtaParam.DtaParamInPoolSingleString(false)));
        mapDtaParam.put(18, new DtaParam<>(new DtaParam.DtaParamInPoolSingleString()));

        mapDtaParam.put(19, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));

        // Slots 20 to 23 and 29 use the no-argument constructor and have no typed field, yet they
        // still get addresses, are parsed by fillData and are written by serialize and
        // printDTAStruct like every other index.
        mapDtaParam.put(20, new DtaParam<>());
        mapDtaParam.put(21, new DtaParam<>());
        mapDtaParam.put(22, new DtaParam<>());
        mapDtaParam.put(23, new DtaParam<>());

        mapDtaParam.put(24, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));
        mapDtaParam.put(25, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));

        mapDtaParam.put(26, new DtaParam<>(new DtaParam.DtaParamInPoolStrings()));

        mapDtaParam.put(27, new DtaParam<>(new DtaParamClipAction()));
        mapDtaParam.put(28, new DtaParam<>(new DtaParamEventTranslation()));
        mapDtaParam.put(29, new DtaParam<>());

        mapDtaParam.put(30, new DtaParam<>(new DtaParam.DtaParamInPoolSingleString()));
        mapDtaParam.put(31, new DtaParam<>(new DtaParam.DtaParamInPoolSingleString()));

        mapDtaParam.put(32, new DtaParam<>(new DtaParamOutputNotification()));
        mapDtaParam.put(33, new DtaParam<>(new DtaParamPair()));

        mapDtaParam.put(34, new DtaParam<>(new DtaParam.DtaParamInPoolInt()));

        // Each call's type parameter is inferred from the field it is assigned to, so a field's
        // declared pool type must match what was put at that index above; a mismatch is not caught
        // here but only where the pool is first used as that type.
        inputDeley = getInputDeley(0);
        partLogic = getInputDeley(1);

        partExitDelay = getInputDeley(2);
        partInput = getInputDeley(3);
        outputDelay = getInputDeley(4);
        outWhenIn = getInputDeley(5);
        outWhenInNoNet = getInputDeley(6);
        partOptions = getInputDeley(7);

        permittedSmsNumbers = getInputDeley(8);
        permittedCsdNumbers = getInputDeley(9);
        usersmsNumbers = getInputDeley(10);
        usersmsMessages = getInputDeley(11);
        usersmsConfig = getInputDeley(12);
        usersmsStatus = getInputDeley(13);
        eventOptions = getInputDeley(14);
        smsforwardNumbers = getInputDeley(15);
        smsforwardConfig = getInputDeley(16);
        uartTestMsg = getInputDeley(17);
        ecSnNumbers = getInputDeley(18);
        dataCallNumbers = getInputDeley(19);

        inputLimitCount = getInputDeley(24);
        inputLimitPeriod = getInputDeley(25);
        clipactionNumbers = getInputDeley(26);
        clipActionDtaParam = getInputDeley(27);
        eventTranslation = getInputDeley(28);

        permittedOutgoingGsmNumbers = getInputDeley(30);
        permittedIncomingGsmNumbers = getInputDeley(31);
        outputNotification = getInputDeley(32);
        UsersmsTestConfig = getInputDeley(33);
        partEntryDelay = getInputDeley(34);


    }

    private DtaParam<DtaParam.DtaParamInPoolPartLogic> partLogic;

    public DtaParam<DtaParamClipAction> getClipActionDtaParam() {
        return clipActionDtaParam;
    }

    private DtaParam<DtaParamClipAction> clipActionDtaParam;

    public DtaParam<DtaParam.DtaParamInPoolInt> getInputDeley() {
        return inputDeley;
    }

    public DtaParam<DtaParam.DtaParamInPoolPartLogic> getPartLogic() {
        return partLogic;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getPartExitDelay() {
        return partExitDelay;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getPartInput() {
        return partInput;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getOutputDelay() {
        return outputDelay;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getOutWhenIn() {
        return outWhenIn;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getOutWhenInNoNet() {
        return outWhenInNoNet;
    }

    public DtaParam<DtaParamPartOptions> getPartOptions() {
        return partOptions;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getPermittedSmsNumbers() {
        return permittedSmsNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getPermittedCsdNumbers() {
        return permittedCsdNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getUsersmsNumbers() {
        return usersmsNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getUsersmsMessages() {
        return usersmsMessages;
    }

    public DtaParam<DtaParamUserConfig> getUsersmsConfig() {
        return usersmsConfig;
    }

    public DtaParam<DtaParam.DtaParamInPoolShort> getUsersmsStatus() {
        return usersmsStatus;
    }

    public DtaParam<DtaParamEventOption> getEventOptions() {
        return eventOptions;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getSmsforwardNumbers() {
        return smsforwardNumbers;
    }

    public DtaParam<DtaParamPair> getSmsforwardConfig() {
        return smsforwardConfig;
    }

    public DtaParam<DtaParam.DtaParamInPoolSingleString> getUartTestMsg() {
        return uartTestMsg;
    }

    public DtaParam<DtaParam.DtaParamInPoolSingleString> getEcSnNumbers() {
        return ecSnNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getDataCallNumbers() {
        return dataCallNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getInputLimitCount() {
        return inputLimitCount;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getInputLimitPeriod() {
        return inputLimitPeriod;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getClipactionNumbers() {
        return clipactionNumbers;
    }

    public DtaParam<DtaParamEventTranslation> getEventTranslation() {
        return eventTranslation;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getPermittedOutgoingGsmNumbers() {
        return permittedOutgoingGsmNumbers;
    }

    public DtaParam<DtaParam.DtaParamInPoolStrings> getPermittedIncomingGsmNumbers() {
        return permittedIncomingGsmNumbers;
    }

    public DtaParam<DtaParamOutputNotification> getOutputNotification() {
        return outputNotification;
    }

    public DtaParam<DtaParamPair> getUsersmsTestConfig() {
        return UsersmsTestConfig;
    }

    public DtaParam<DtaParam.DtaParamInPoolInt> getPartEntryDelay() {
        return partEntryDelay;
    }





    /**
     * Slot table keyed by parameter index; as a TreeMap it iterates by ascending index, which sets
     * the order fillData parses in and the order of dtaParamList.
     */
    private Map<Integer, DtaParam> mapDtaParam;

    private DtaParam<DtaParam.DtaParamInPoolInt> inputDeley;
    private DtaParam<DtaParam.DtaParamInPoolInt> partExitDelay;
    private DtaParam<DtaParam.DtaParamInPoolInt> partInput;
    private DtaParam<DtaParam.DtaParamInPoolInt> outputDelay;
    private DtaParam<DtaParam.DtaParamInPoolInt> outWhenIn;
    private DtaParam<DtaParam.DtaParamInPoolInt> outWhenInNoNet;
    private DtaParam<DtaParamPartOptions> partOptions;
    private DtaParam<DtaParam.DtaParamInPoolStrings> permittedSmsNumbers;
    private DtaParam<DtaParam.DtaParamInPoolStrings> permittedCsdNumbers;
    private DtaParam<DtaParam.DtaParamInPoolStrings> usersmsNumbers;
    private DtaParam<DtaParam.DtaParamInPoolStrings> usersmsMessages;
    private DtaParam<DtaParamUserConfig> usersmsConfig;
    private DtaParam<DtaParam.DtaParamInPoolShort> usersmsStatus;
    private DtaParam<DtaParamEventOption> eventOptions;
    private DtaParam<DtaParam.DtaParamInPoolStrings> smsforwardNumbers;
    private DtaParam<DtaParamPair> smsforwardConfig;
    private DtaParam<DtaParam.DtaParamInPoolSingleString> uartTestMsg;

    private DtaParam<DtaParam.DtaParamInPoolSingleString> ecSnNumbers;

    private DtaParam<DtaParam.DtaParamInPoolStrings> dataCallNumbers;
    private DtaParam<DtaParam.DtaParamInPoolInt> inputLimitCount;
    private DtaParam<DtaParam.DtaParamInPoolInt> inputLimitPeriod;
    private DtaParam<DtaParam.DtaParamInPoolStrings> clipactionNumbers;
    private DtaParam<DtaParamEventTranslation> eventTranslation;

    private DtaParam<DtaParam.DtaParamInPoolStrings> permittedOutgoingGsmNumbers;
    private DtaParam<DtaParam.DtaParamInPoolStrings> permittedIncomingGsmNumbers;
    private DtaParam<DtaParamOutputNotification> outputNotification;
    private DtaParam<DtaParamPair> UsersmsTestConfig;
    private DtaParam<DtaParam.DtaParamInPoolInt> partEntryDelay;

    /**
     * Returns the live map, not a copy; complement treats an empty map as no address table having
     * been read.
     */
    public Map<Integer, Integer> getAddressMap() {
        return addressMap;
    }

    /**
     * Int i of the data becomes the address of slot i. ByteBuffer reads big-endian by default,
     * matching the DataOutputStream that serialize writes with, so a serialized table reads back
     * unchanged. The data must hold at most 35 ints, because index 35 and above has no slot and
     * mapDtaParam.get would return null.
     */
    @Override
    public void deserialize(byte[] data) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        ByteBuffer bybu = ByteBuffer.wrap(data);

        // Bytes that do not fill a whole int are ignored: 142 bytes give 35 addresses and skip the
        // last 2, while fewer than 4 bytes leave addressMap empty.
        int howManyInt = data.length / 4;

        for (int i = 0; i < howManyInt; ++i) {
            addressMap.put(i, bybu.getInt());
            mapDtaParam.get(i).setAddress(addressMap.get(i));
        }
    }

    /**
     * Looks up the slot at the given index and casts it, unchecked, to the type the caller
     * expects; an index with no slot gives null.
     */
    private <T extends DtaParam.DtaParamInPool> DtaParam<T> getInputDeley(final int name) {
        //noinspection unchecked
        return mapDtaParam.get(name);
    }

    /**
     * Writes every serialized parameter into the buffer, ordered by address.
     *
     * @param buffer target buffer
     * @param off offset added to each parameter address
     */
    public void printDTAStruct(ByteBuffer buffer, int off) {

        // Slots are written in ascending address order, so where two address ranges overlap, the
        // later slot's bytes overwrite the earlier one's.
        for (DtaParam dtaParam : Stream.of(mapDtaParam.values())
                .sortBy(p -> p.getAddress())
                .toList()) {
            // The write position is the slot address plus off; address 600 with off -512 writes at
            // 88. The buffer needs room for position plus serialized length or put throws
            // BufferOverflowException, and slots still at address 0 are written at position off.
            buffer.position(dtaParam.getAddress()+off);
            buffer.put(dtaParam.serialize());
        }
    }

    public void fillData(byte[] rawData) {
        // Built before the loop below, so each triplet's third value is the pool's raw data length
        // from before this call's data is parsed.
        tripletList = Stream.of(mapDtaParam)
                .map(e -> (Triplet) new Triplet<>(e.getValue().getAddress(), e.getKey(), e.getValue().getDtaParamInPool().getRawData().length))
                .sortBy(p -> (Integer) p.getFirst())
                .toList();


        // Each slot receives the whole raw block together with its own index, in ascending index
        // order.
        for (Map.Entry<Integer, DtaParam> entry : mapDtaParam.entrySet()) {
            entry.getValue().deserialize(rawData, entry.getKey());
        }
        dtaParamList = Stream.of(mapDtaParam.entrySet())
                .map(e -> e.getValue().getDtaParamInPool())
                .toList();


    }

    private void TestGenStandardAdressJson() {

        TreeMap<Integer, DtaParam> showObject = new TreeMap<>(Stream.of(mapDtaParam)
                .filter(p -> p.getValue().getAddress() != 0)
                .collect(Collectors.toMap(p -> p.getKey(), p -> p.getValue())));

        TreeMap<Integer, Integer> showObject2
                = new TreeMap<>(Stream.of(mapDtaParam)
                .filter(p -> p.getValue().getAddress() != 0)
                .collect(Collectors.toMap(p -> p.getKey(), p -> p.getValue().getAddress())));
    }

    /**
     * Walks the slots in address order and moves any slot whose address is above zero but not past
     * the end of the previous one to one byte after that end, then writes all 35 addresses in
     * index order as big-endian ints. Example: a slot at 600 that serializes to 20 bytes sets the
     * end to 620; a next slot at 610 moves to 610 + (620 - 610) + 1 = 621, and one at exactly 620
     * also moves to 621. The moves change the slots themselves, so later printDTAStruct calls use
     * the new addresses.
     */
    @Override
    public byte[] serialize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        int fixCounter=0; // end of the previous parameter; overlapping addresses are moved past it
        // Each slot is serialized here only to learn its length. Slots at address 0 sort first and
        // are never moved, but their length still sets the end, so a following slot whose address
        // is not above that length is pushed past it.
        for (Pair i : Stream.of(mapDtaParam).sortBy(p->p.getValue().getAddress()).map(e->Pair.create(e.getValue(),e.getValue().serialize().length)).toList()){
            DtaParam q = (DtaParam) i.first;
            if(((fixCounter>= q.getAddress()) && q.getAddress()>0)){
                q.setAddress(q.getAddress()+((fixCounter-q.getAddress())+1));
            }
            fixCounter=q.getAddress()+(int) i.second;
        }
        // Same layout that deserialize reads: 35 ints, 140 bytes, one per slot index.
        for (int i = 0; i < 35; i++) {
            try {
                dos.writeInt(mapDtaParam.get(i).getAddress());
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        return bos.toByteArray();
    }

    /**
     * Sets parameter addresses from the device type's default map when none were read from the data block.
     *
     * @param deviceType obtained DeviceType
     */
    public void complement(DeviceType deviceType) {
        // Nothing happens if the device type has no map, or if deserialize has already put any
        // address into addressMap. Entries whose index has no slot are skipped. addressMap itself
        // stays empty, so every call applies the defaults again until deserialize runs.
        Map<Integer, Integer> dtaParamsAddressMap = deviceType.getDtaAdressMap();
        if (getAddressMap().isEmpty() && dtaParamsAddressMap != null) {
            Stream.of(dtaParamsAddressMap)
                    .filter(x -> mapDtaParam.containsKey(x.getKey()))
                    .forEach(y -> {
                        mapDtaParam.get(y.getKey()).setAddress(y.getValue());
                        dtaParamsAddressMap.put(y.getKey(), y.getValue());
                    });
        }
    }

    /**
     * Smallest address above zero among all slots, or 0 when every slot is at address 0; for
     * example, addresses 0, 600 and 540 give 540.
     */
    public long getDataMinAddress() {
        return Stream.of(mapDtaParam.values())
                .mapToInt(DtaParam::getAddress)
                .filter(p -> p > 0)
                .min()
                .orElse(0);
    }

    /**
     * Shifts every address above 512 by the given offset.
     */
    public void fixMinAddress(int offset) {
        // The test is strictly greater than 512, so a slot at 512 or at 0 keeps its address; with
        // offset -512 an address of 600 becomes 88.
        Stream.of(mapDtaParam.values())
                .filter(p -> p.getAddress() > 512)
                .forEach(getp -> getp.setAddress(getp.getAddress() + offset));
    }
}
