/*
 * Checks that EmiConfig.deserialization refuses two kinds of input. A file built by EmiFormat from
 * a CPX200N memory must throw NoSupportedDeviceException. A valid LX2NB export must throw CRCError
 * once one of its bytes is changed.
 */
package pl.obdafen.cpxlib.filemanagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.EmiFormat;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.NoSupportedDeviceException;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.utils.CRCError;

import static org.junit.Assert.assertEquals;

/**
 * The EMI import refuses files of other device types and damaged files.
 */
@RunWith(RobolectricTestRunner.class)
public class EmiConfigTest {

    /**
     * Loads a default LX2NB memory into a model and writes it back out as file bytes, so the file
     * carries a CRC that matches its content.
     */
    private static byte[] exportedFile() throws Exception {
        ConfigurationModel model = new ConfigurationModel(DeviceType.LX2NB);
        new ConfigurationController(model).LoadConfiguration(new Memory(DeviceType.LX2NB));
        return Memory.getFileData(model, DeviceType.LX2NB);
    }

    @Test(expected = NoSupportedDeviceException.class)
    public void fileOfUnsupportedTypeIsRefused() throws Exception {
        byte[] file = EmiFormat.createFileData(new Memory(DeviceType.CPX200N));

        new EmiConfig().deserialization(file);
    }

    @Test(expected = CRCError.class)
    public void fileWithBadCrcIsRefused() throws Exception {
        byte[] file = exportedFile();
        EmiConfig accepted = new EmiConfig();
        // The untouched file is read first, so the later refusal can only come from the changed
        // byte.
        accepted.deserialization(file);
        assertEquals("LX2NB", accepted.getHeader().getType());
        // the serial number, right after "LX2NB\0", changes and the stored CRC does not
        assertEquals('0', file[10]);
        file[10] = '1';

        new EmiConfig().deserialization(file);
    }
}
