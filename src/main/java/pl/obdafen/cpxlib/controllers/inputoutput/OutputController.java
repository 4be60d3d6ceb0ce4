/*
 * Converts output settings between device memory and the output model. Loading reads per-output
 * delays, clip actions with their phone numbers, GSM and GPRS watchdog flags and two
 * input-condition masks, then derives each output's bistable flag, timing, clip number and
 * per-input condition codes; saving encodes the same fields back. The private helpers translate
 * between a condition code 0 to 3 and the pair of flags held in the "no network" and "when in"
 * masks, so a code survives a save followed by a load. Delays and the notification timeout are
 * stored in hundredths of the model's units.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import android.support.v4.util.Pair;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamClipAction;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.OutputModel;
import pl.obdafen.cpxlib.utils.Common;

public class OutputController implements IController {

    private OutputModel model;

    public OutputController(OutputModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {

        DWordParamsContainer.WatchdogOptions gprsContainer = memory.getDwordParams().getGPRSWatchdogOptions();
        // Only outputs 0 to 2 have immediate flags, so this list holds three entries indexed by
        // output.
        List<Boolean> gprsImmediate = Arrays.asList(gprsContainer.getOutput0Imm(), gprsContainer.getOutput1Imm(), gprsContainer.getOutput2Imm());

        DWordParamsContainer.WatchdogOptions gsmContainer = memory.getDwordParams().getGSMWatchdogOptions();
        List<Boolean> gsmImmediate = Arrays.asList(gsmContainer.getOutput0Imm(), gsmContainer.getOutput1Imm(), gsmContainer.getOutput2Imm());

        List<Integer> outWhenInRaw = memory.getDtaParams().getOutWhenIn().getDtaParamInPool().getDataAsInteger();
        // Each output's integer mask becomes a boolean array in which slot j+1 belongs to input j.
        List<boolean[]> outWhenIn = Stream.of(outWhenInRaw).map(i -> Common.intToBoolArr(i)).toList();

        List<Integer> outWhenInNoNetRaw = memory.getDtaParams().getOutWhenInNoNet().getDtaParamInPool().getDataAsInteger();
        List<boolean[]> outWhenInNoNet = Stream.of(outWhenInNoNetRaw).map(i -> Common.intToBoolArr(i)).toList();

        List<Integer> outputDelay = memory.getDtaParams().getOutputDelay().getDtaParamInPool()
                .getDataAsInteger();

        List<DtaParamClipAction.ClipActionData> clipActions = memory.getDtaParams().getClipActionDtaParam().getDtaParamInPool().getClipActionData();
        List<String> clipNumbers = memory.getDtaParams().getClipactionNumbers().getDtaParamInPool().getStringLisit();
        // The first byte of each clip action names an output index. Actions with no data keep
        // their position but name no output.
        List<Byte> clipActionOutputs = Stream.of(clipActions).map(c -> c.getDataList().size() > 0 ? c.getDataList().get(0) : null).toList();
        for (int i = 0; i < model.getOutputs().size(); i++) {
            OutputModel.Output output = model.getOutputs().get(i);

            // Default timings are keyed by output index; outputs without an entry keep the model's
            // existing default.
            Map<Integer, Double> defaultTimes = memory.getDeviceType().getDefaultOutputTiming();
            if(defaultTimes.containsKey(i))
                output.setDefaultTiming(defaultTimes.get(i));

            // A stored delay of zero means the output is bistable.
            output.setBistable(outputDelay.get(i) == 0);

            // Bistable outputs show their default timing; otherwise the delay is in hundredths,
            // e.g. 250 gives 2.5.
            output.setTiming(output.getBistable() ? output.getDefaultTiming() : (double)outputDelay.get(i)/100);

            // An output is a clip output when some action's first byte equals its index; its phone
            // number comes from the position of the first such action, e.g. first bytes [2, null,
            // 0] give output 0 the number at position 2.
            if(clipActionOutputs.contains((byte)i)) {
                output.setClip(true);
                output.setPhoneNumber(clipNumbers.get(clipActionOutputs.indexOf((byte)i)));
            }

            output.setNoGsm(gsmImmediate.get(i));
            output.setNoServer(gprsImmediate.get(i));

            boolean[] noNetList = outWhenInNoNet.get(i);
            boolean[] whenInList = outWhenIn.get(i);


            // Saving writes both masks as zero when the link is off, so a nonzero mask on load
            // means the link was on.
            output.setOutputInput(outWhenInRaw.get(i) != 0 || outWhenInNoNetRaw.get(i) != 0);
            // The condition list is resized to one entry per device input before it is filled from
            // mask slots 1 onward.
            Common.ensureExactSize(output.getInputCondition(), memory.getDeviceType().getInputCount());
            for (int j = 0; j < output.getInputCondition().size(); j++) {
                output.getInputCondition().set(j, getIputConditionStatus(noNetList[j + 1], whenInList[j + 1]));
            }

        }
        // The stored timeout is in hundredths, e.g. 500 gives a delay of 5.
        model.setDelayBetweenSignals(memory.getDwordParams().getOutputNotificationTimeout()/100L);
    }

    /**
     * Encodes the two mask flags as a code: when-in only gives 3, both give 2, neither gives 1,
     * and no-network only gives 0.
     */
    private Integer getIputConditionStatus(boolean whenNoNetBoolean, boolean whenInBoolean) {
        {
            if(!whenNoNetBoolean && whenInBoolean)
                return 3;
            else if(whenNoNetBoolean && whenInBoolean)
                return 2;
            else if(!whenNoNetBoolean && !whenInBoolean)
                return 1;
            else
                return 0;
        }
    }

    /**
     * Inverse of the status encoding, returning (no-network flag, when-in flag); unknown codes
     * give both false, as code 1 does.
     */
    private Pair<Boolean, Boolean> getInputConditionBoolean(int status) {
        switch (status) {
            case 0:
                return new Pair<>(true, false);
            case 1:
                return new Pair<>(false, false);
            case 2:
                return new Pair<>(true, true);
            case 3:
                return new Pair<>(false, true);
            default:
                return new Pair<>(false, false);
        }
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        List<Integer> outWhenInRaw = memory.getDtaParams().getOutWhenIn().getDtaParamInPool().getDataAsInteger();
        List<Integer> outWhenInNoNetRaw = memory.getDtaParams().getOutWhenInNoNet().getDtaParamInPool().getDataAsInteger();
        List<Integer> outputDelay = memory.getDtaParams().getOutputDelay().getDtaParamInPool().getDataAsInteger();
        List<DtaParamClipAction.ClipActionData> clipActions = memory.getDtaParams().getClipActionDtaParam().getDtaParamInPool().getClipActionData();
        List<String> clipNumbers = memory.getDtaParams().getClipactionNumbers().getDtaParamInPool().getStringLisit();

        DWordParamsContainer.WatchdogOptions gsmContainer = memory.getDwordParams().getGSMWatchdogOptions();
        DWordParamsContainer.WatchdogOptions gprsContainer = memory.getDwordParams().getGPRSWatchdogOptions();
        // Expects at least one output; outputs 1 and 2 are written only when present, and later
        // outputs have no watchdog flag.
        gsmContainer.setOutput0Imm(model.getOutputs().get(0).getNoGsm());
        if(model.getOutputs().size() > 1 ) gsmContainer.setOutput1Imm(model.getOutputs().get(1).getNoGsm());
        if(model.getOutputs().size() > 2 ) gsmContainer.setOutput2Imm(model.getOutputs().get(2).getNoGsm());
        gprsContainer.setOutput0Imm(model.getOutputs().get(0).getNoServer());
        if(model.getOutputs().size() > 1  ) gprsContainer.setOutput1Imm(model.getOutputs().get(1).getNoServer());
        if(model.getOutputs().size() > 2 ) gprsContainer.setOutput2Imm(model.getOutputs().get(2).getNoServer());

        for (int i = 0; i < model.getOutputs().size(); i++) {
            OutputModel.Output output = model.getOutputs().get(i);
            // Timing goes back in hundredths, truncated by the int cast, e.g. 2.5 is stored as
            // 250.
            Common.addAt(outputDelay, i, (int)(output.getTiming()*100),0);
            // Bistable outputs store zero, which load reads back as bistable.
            if(output.getBistable()) {
                Common.addAt(outputDelay, i, 0, 0);
            }

            // Clip numbers and clip actions share positions: an existing or newly appended number
            // picks the action slot, the slot is created if the list is too short, and its first
            // byte is set to this output index, which load then looks up.
            if(output.getClip()){
                int index = clipNumbers.indexOf(output.getPhoneNumber());
                if(index == -1) {
                    clipNumbers.add(output.getPhoneNumber());
                    index = clipNumbers.indexOf(output.getPhoneNumber());
                }
                if( clipActions.size() <= index)
                    Common.addAt(clipActions, index, new DtaParamClipAction.ClipActionData(0), new DtaParamClipAction.ClipActionData(0));
                Common.addAt(clipActions.get(index).getDataList(), 0, (byte)i, (byte)0);
            } else {
                // Turning clip off clears every action whose first byte names this output, so load
                // no longer finds it.
                for (DtaParamClipAction.ClipActionData c : clipActions)
                    if (c.getDataList().size() > 0 && c.getDataList().get(0) == (byte)i) c.getDataList().clear();
            }

            // Slot 0 of both arrays stays false; slot j+1 carries input j, matching the layout
            // load reads.
            boolean[] whenNo = new boolean[output.getInputCondition().size() + 1];
            boolean[] whenIn = new boolean[output.getInputCondition().size() + 1];
            // Writing both masks as zero makes load report the input link as off.
            if(!output.isOutputInput()) {
                int boolValue = 0;
                Common.addAt(outWhenInRaw, i, boolValue, 0);
                Common.addAt(outWhenInNoNetRaw, i, boolValue, 0);
            }else {
                for (int j = 0; j < output.getInputCondition().size(); j++) {
                    Integer integer = output.getInputCondition().get(j);
                    Pair<Boolean, Boolean> pair = getInputConditionBoolean(integer);
                    whenNo[j+1] = pair.first;
                    whenIn[j+1] = pair.second;
                }
                Common.addAt(outWhenInNoNetRaw, i, Common.booleanArrayToInt(whenNo),0);
                Common.addAt(outWhenInRaw, i, Common.booleanArrayToInt(whenIn), 0);
            }
        }
        // The delay is stored in hundredths, the inverse of the division on load.
        memory.getDwordParams().setOutputNotificationTimeout(model.getDelayBetweenSignals()*100L);



    }
}
