/*
 * Copies wired input settings between device memory and the input model. Loading resizes the model
 * to the device's input count, then fills each input's mode, sensitivity, disruption limit,
 * period, lock and persistence. Saving writes the same fields back. Memory tables are read and
 * written at slot i+1 for model input i. The nested enum translates between the model's integer
 * mode and the three memory flags, and the scaling used on load (×10, ÷6000) is inverted on save
 * so values round-trip.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;
import pl.obdafen.cpxlib.utils.Common;

public class InputController implements IController {

    private InputModel model;

    private int modeLockMask = 128;

    public InputController(InputModel model) {
        this.model = model;
    }

    private byte[] statusMap = {1, 0 , 3,2 , 7 ,6, 64, 4};

    @Override
    public void LoadConfiguration(Memory memory) {
        memory.getDwordParams().getInputOptions();
        memory.getDwordParams().getWirelessInputOptions();

        // Resizing first makes the loop below cover exactly the inputs the device type reports.
        model.resizeInputs(memory.getDeviceType().getInputCount());

        boolean[] isNO = memory.getDwordParams().getInputTypeNCNO();
        boolean[] isDEOL = memory.getDwordParams().getDeolInput();
        boolean[] isEOL = memory.getDwordParams().getEolInput();
        boolean[] isOn = memory.getDwordParams().getInputLock();
        List<Integer> sensitivity = memory.getDtaParams().getInputDeley().getDtaParamInPool().getDataAsInteger();
        List<Integer> limitCount = memory.getDtaParams().getInputLimitCount().getDtaParamInPool().getDataAsInteger();
        List<Integer> limitTime = memory.getDtaParams().getInputLimitPeriod().getDtaParamInPool().getDataAsInteger();
        // memory tables are indexed from 1
        int inputStartIndex = 0;
        for (int i = 0; i < model.getInputs().size(); i++) {
            InputModel.Input input = model.getInputs().get(i);
            // Model input 0 reads memory slot 1, input 1 reads slot 2, and so on; a flag
            // combination with no enum match becomes NO.
            InputTypesEnum inputTypesEnum = InputTypesEnum.valueOf(isNO[inputStartIndex + i + 1], isEOL[inputStartIndex + i + 1], isDEOL[inputStartIndex + i + 1]);
            input.setMode(inputTypesEnum.mode);
            // Stored sensitivity is scaled by 10, so a memory value of 5 gives 50 in the model.
            input.setSensitivity(sensitivity.get(inputStartIndex + i + 1) * 10);
            input.setDisruptions(limitCount.get(inputStartIndex + i + 1));
            // The period is divided by 6000 using integer division, e.g. 12000 gives 2 and 5999
            // gives 0.
            input.setTime(limitTime.get(inputStartIndex + i + 1) / 6000);
            input.setOn(isOn[inputStartIndex + i + 1]);
            // An input counts as persistent only when both its limit count and its period are
            // nonzero.
            input.setPersistent(limitCount.get(inputStartIndex + i + 1) != 0 && limitTime.get(inputStartIndex + i + 1) != 0);

            // Non-persistent inputs show the defaults (time 5, 30 disruptions) instead of the
            // zeros read from memory.
            if(!input.isPersistent()) {
                input.setTime(getDefaultTime());
                input.setDisruptions(getDefaultDisruptions());
            }
        }

    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getDwordParams().getInputOptions();
        memory.getDwordParams().getWirelessInputOptions();
        DWordParamsContainer kordeConstParams = memory.getDwordParams();
        memory.getDwordParams().getInputTypeNCNO();
        memory.getDwordParams().getDeolInput();
        memory.getDwordParams().getEolInput();
        boolean[] isOn = memory.getDwordParams().getInputLock();
        for (int i = 0; i < model.getInputs().size(); i++) {
            InputModel.Input input = model.getInputs().get(i);
            // Unknown mode codes map to NO, so NO/NC true with EOL and DEOL false is written for
            // them.
            InputTypesEnum inputTypesEnum = InputTypesEnum.valueOf(input.getMode());
            kordeConstParams.getInputTypeNCNO()[i + 1] = inputTypesEnum.noNc;
            kordeConstParams.getDeolInput()[i + 1]= inputTypesEnum.deol;
            kordeConstParams.getEolInput()[i + 1]= inputTypesEnum.eol;
            isOn[i + 1]= input.isOn();

            List<Integer> sensitivity = memory.getDtaParams().getInputDeley().getDtaParamInPool().getDataAsInteger();
            List<Integer> limitCount =  memory.getDtaParams().getInputLimitCount().getDtaParamInPool().getDataAsInteger();
            List<Integer> limitTime = memory.getDtaParams().getInputLimitPeriod().getDtaParamInPool().getDataAsInteger();

            // Inverse of the load scaling: sensitivity 50 is stored as 5, and time 2 is stored as
            // 12000.
            Common.addAt(sensitivity, i+1, (int)input.getSensitivity()/10, 0);
            Common.addAt(limitCount, i+1, input.getDisruptions(),0);
            Common.addAt(limitTime, i+1, input.getTime()*6000,0);

            // Zeroing both count and period after the writes above marks the input non-persistent
            // for the next load, which then shows the defaults again.
            if(!input.isPersistent()) {
                limitCount.set(i+1, 0);
                limitTime.set(i+1, 0);
            }
        }

    }

    /**
     * Default limit period shown for non-persistent inputs, in the same units the model's setTime
     * receives.
     */
    private int getDefaultTime() {
        return 5;
    }

    private int getDefaultDisruptions() {
        return 30;
    }

    /**
     * Maps each model mode code to its memory flags; noNc is true for the NO variants, and both
     * DEOL variants also set eol.
     */
    enum InputTypesEnum {
        NO(0, true, false, false),
        NC(1, false, false, false),
        EOL_NO(2, true, true, false),
        EOL_NC(3, false, true, false),
        DEOL_NO(4, true, true, true),
        DEOL_NC(5, false, true, true);

        private static final int inputWirelessStartIndex = 7;

        private int mode;
        private boolean noNc;
        private boolean eol, deol;

        InputTypesEnum(int mode, boolean noNc, boolean eol, boolean deol) {
            this.mode = mode;
            this.noNc = noNc;
            this.eol = eol;
            this.deol = deol;
        }

        /**
         * Returns the first constant whose three flags all match, falling back to NO, e.g. for eol
         * false with deol true.
         */
        static public InputTypesEnum valueOf(boolean noNc,boolean eol,boolean deol) {
            for (InputTypesEnum tmode : InputTypesEnum.values()) {
                if (tmode.noNc == noNc && tmode.eol == eol && tmode.deol == deol)
                    return tmode;
            }
            return NO;
        }

        static public InputTypesEnum valueOf(int mode) {
            for (InputTypesEnum tmode : InputTypesEnum.values()) {
                if (tmode.mode == mode)
                    return tmode;
            }
            return NO;
        }
    }
}
