/*
 * Pairs TEOL inputs on the CPX230NWB transmitter, where an input numbered below 8 has its second
 * TEOL input 8 positions later; other device types get false or null.
 */
package pl.obdafen.cpxlib.utils;

import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.InputsMode;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;

public class InputModelUtil {
    public static boolean isTeolFirstAvailbeInput(int inputNum, DeviceType transmitter) {
        if (transmitter == DeviceType.CPX230NWB) {
            return inputNum < 8;
        }
        return false;
    }

    public static InputModel.Input getTeolSecondInput(InputModel im, int inputNum, DeviceType transmitter) {
        if (!isTeolFirstAvailbeInput(inputNum, transmitter)) {
            return null;
        }
        // The model's input list must reach inputNum + 8.
        return im.getInputs().get(inputNum + 8);
    }

    public static int getDefaultModeAfterTeolOff() {
        return InputsMode.WIRELESS.getId();
    }

    /**
     * True only for CPX230NWB, when len is 8 to 15 and the input 8 before i is in TEOL mode; i
     * must be at least 8.
     */
    public static boolean isSecondTeolAvailbeforInput(DeviceType transmitter, List<InputModel.Input> inputs, int len, int i) {
        if (transmitter == DeviceType.CPX230NWB && len < 16 && len >= 8) {
            if (inputs.get(i - 8).getMode() == InputsMode.TEOL.getId()) {
                return true;
            }
        }
        return false;
    }
}
