/*
 * Tests the round trip between raw configuration blocks and a ConfigurationModel. load sets a
 * block buffer on a Memory, splits it, and fills a model of the memory's device type through
 * ConfigurationController. save starts from a fresh Memory of the model's type and writes the
 * model into it. The tests check the loaded values, that an APN edit changes only the APN's
 * 32-byte slot, that a model stored as JSON rebuilds its block from origMap, that option words
 * survive a load and save, and that reloading a model replaces its events.
 */
package pl.obdafen.cpxlib.memory;

import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.paramscontainers.ConfigHeader;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamEventTranslation;
import pl.obdafen.cpxlib.memory.paramstypes.Param;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The jobs on a configuration block: split and load into a model, save an edited model back,
 * restore a stored configuration's block from its origMap.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationBlockTest {

    /**
     * Shared by blockWithKnownValues and optionWordsAreSavedAsRead, so both work on the same
     * default layout.
     */
    private static final DeviceType TYPE = DeviceType.LX20B;

    /**
     * A block in the default layout of the type with a few known values, written by Memory.
     */
    private static byte[] blockWithKnownValues() {
        Memory source = new Memory(TYPE);
        source.getStr32Params().setApn("internet");
        source.getStr32Params().setUn("user1");
        source.getStr16Params().getDns()[0] = "10.0.0.1";
        source.getDwordParams().setEfUartBr(9600L);
        // blockIsSplitAndLoadedIntoModel expects this 30, written at index 1, to load as input 0's
        // sensitivity of 300.
        source.getDtaParams().getInputDeley().getDtaParamInPool()
                .getDataAsInteger().set(1, 30);
        // A 1500 written at index 0 is expected to load as partition 0's exit time of 15.
        source.getDtaParams().getPartExitDelay().getDtaParamInPool()
                .getDataAsInteger().set(0, 1500);
        return source.getFileData();
    }

    private static ConfigurationModel load(byte[] block) {
        Memory memory = new Memory();
        // The Memory is made without a type, and splitFileMemoryMap runs on the buffer just set.
        // The model is then built for the type the split memory reports.
        memory.setBlockBuffer(block);
        memory.splitFileMemoryMap();
        ConfigurationModel model = new ConfigurationModel(memory.getDeviceType());
        new ConfigurationController(model).LoadConfiguration(memory);
        return model;
    }

    private static byte[] save(ConfigurationModel model) throws Exception {
        // The save starts from the type's default layout, so any byte the model does not write
        // keeps its default value.
        Memory memory = new Memory(model.getDeviceType());
        new ConfigurationController(model).SaveConfiguration(memory);
        return memory.getFileData();
    }

    /**
     * Index 0 is the access point that the block's STR32 APN and user and its first STR16 DNS load
     * into.
     */
    private static APNParametersModel.AccessPoint selectedApn(ConfigurationModel model) {
        return model.getAccess().getAPNParameters().getAccessPoints().get(0);
    }

    @Test
    public void blockIsSplitAndLoadedIntoModel() {
        ConfigurationModel model = load(blockWithKnownValues());

        assertEquals(TYPE, model.getDeviceType());
        assertEquals("internet", selectedApn(model).getAPN());
        assertEquals("user1", selectedApn(model).getUserID());
        assertEquals("10.0.0.1", selectedApn(model).getDNS1());
        assertTrue(model.getRs232Model().getIsRsOn());
        assertEquals(Long.valueOf(9600), model.getRs232Model().getBaudrate());
        assertEquals(300, model.getInputOutputs().getInputs().getInputs().get(0).getSensitivity());
        assertEquals(15, model.getInputOutputs().getPartitions().getPartitions().get(0).getTimeToExit());
    }

    @Test
    public void savedEditChangesOnlyEditedBytes() throws Exception {
        // The baseline has already been through save once, so both arrays compared below come from
        // the same save path.
        byte[] saved = save(load(blockWithKnownValues()));
        ConfigurationModel model = load(saved);
        selectedApn(model).setAPN("plus");

        byte[] edited = save(model);

        // apnBegin is the start of the STR32 section, taken from the block's own header.
        int apnBegin = (int) header(saved).getTypeSections()[Param.ParamType.STR32.getType()].getBegin();
        assertEquals(saved.length, edited.length);
        // Every byte that differs must lie in [apnBegin, apnBegin + 32), the first 32-byte STR32
        // slot where the APN is written. The lengths must also match.
        for (int i = 0; i < saved.length; i++) {
            if (saved[i] != edited[i]) {
                assertTrue("byte " + i + " is outside the APN slot", i >= apnBegin && i < apnBegin + 32);
            }
        }
        assertEquals("plus", selectedApn(load(edited)).getAPN());
    }

    @Test
    public void storedConfigurationRestoresItsBlock() throws Exception {
        byte[] block = save(load(blockWithKnownValues()));
        // The JSON round trip keeps origMap, and that is the only part of the stored model the
        // rest of the test uses.
        ConfigurationModel stored = new Gson().fromJson(new Gson().toJson(load(block)), ConfigurationModel.class);

        Memory memory = new Memory();
        memory.initFromOrigMap(stored.getOrigMap());

        // origMap is the block in NO_WRAP Base64. It must decode to the exact block, and the
        // restored memory must parse and re-emit the same bytes.
        assertArrayEquals(block, Base64.decode(memory.getOrigMap(), Base64.NO_WRAP));
        assertEquals("internet", memory.getStr32Params().getApn());
        assertArrayEquals(block, memory.getFileData());
    }

    @Test
    public void optionWordsAreSavedAsRead() throws Exception {
        // word 0: the top global option bit; word 1: one input of type NC
        Memory device = new Memory(TYPE);
        device.getDwordParams().getGlobalOptions().setNvEventsEnable(true);
        device.getDwordParams().getInputTypeNCNO()[1] = true;
        byte[] block = device.getFileData();

        byte[] saved = save(load(block));

        // dwords is the start of the DWORD section. Its first 8 bytes are the two 32-bit option
        // words, and they must come back from load and save unchanged.
        int dwords = (int) header(block).getTypeSections()[Param.ParamType.DWORD.getType()].getBegin();
        assertArrayEquals(Arrays.copyOfRange(block, dwords, dwords + 8), Arrays.copyOfRange(saved, dwords, dwords + 8));
    }

    @Test
    public void eventsLoadedAgainInTheSameModelFollowTheNewMemory() throws Exception {
        // Loading the full default list first means the model holds more events than the second
        // memory.
        ConfigurationModel model = new ConfigurationModel(DeviceType.EPX400);
        new ConfigurationController(model).LoadConfiguration(new Memory(DeviceType.EPX400));
        Memory fewer = new Memory(DeviceType.EPX400);
        List<DtaParamEventTranslation.EventTranslation> events = fewer.getDtaParams().getEventTranslation().getDtaParamInPool().getMap();
        // Keeps the first 100 event translations and removes the rest from the memory's own list.
        events.subList(100, events.size()).clear();

        // Reloading into the same model must replace its events rather than keep the longer
        // earlier list. The save then writes exactly 100.
        new ConfigurationController(model).LoadConfiguration(fewer);
        Memory saved = new Memory(DeviceType.EPX400);
        new ConfigurationController(model).SaveConfiguration(saved);

        assertEquals(100, saved.getDtaParams().getEventTranslation().getDtaParamInPool().getMap().size());
    }

    /**
     * Parses only the header of a block, which these tests use to find section start offsets.
     */
    private static ConfigHeader header(byte[] block) {
        ConfigHeader header = new ConfigHeader();
        header.deserialize(block);
        return header;
    }
}
