/*
 * Converts partition settings between device memory and the partition model. Each partition
 * carries exit and entry delays, one arming input taken from the first AND gate of its logic, and
 * a line per input recording whether the input belongs to the partition and whether it is delayed.
 * The delayed flag is a single per-input array in memory shared by all partitions, so loading
 * combines it with each partition's membership mask and saving ORs it across partitions.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import android.support.v4.util.Pair;

import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.PartytionLogic;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputModel;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.PartitionModel;
import pl.obdafen.cpxlib.utils.Common;

public class PartitionsController implements IController {

    private PartitionModel model;
    private InputModel inputModel;

    public PartitionsController(PartitionModel model, InputModel inputModel) {
        this.model = model;
        this.inputModel = inputModel;
    }


    @Override
    public void LoadConfiguration(Memory memory) {
        // partitionCount holds the number of inputs and sets how many lines each partition has.
        int partitionCount = inputModel.getInputs().size();
        memory.getDwordParams().getInputOptions();
        memory.getDwordParams().getWirelessInputOptions();
        List<PartytionLogic> partytionLogic = memory.getDtaParams().getPartLogic().getDtaParamInPool().getPartytionLogics();

        List<Integer> partExitDelay = memory.getDtaParams().getPartExitDelay().getDtaParamInPool().getDataAsInteger();
        List<Integer> partEntryDelay = memory.getDtaParams().getPartEntryDelay().getDtaParamInPool().getDataAsInteger();
        List<Integer> partInputData = memory.getDtaParams().getPartInput().getDtaParamInPool().getDataAsInteger();

        boolean[] isDelayedInputs = memory.getDwordParams().getIsDelayedInput();

        for (int i = 0; i < model.getPartitions().size(); i++) {
            boolean[] andGates = Common.intToBoolArr(partytionLogic.get(i).getAndGates().get(0).and);
            PartitionModel.Partition partition = model.getPartitions().get(i);
            // Delays are stored in hundredths, e.g. 3000 gives 30; integer division drops any
            // remainder.
            partition.setTimeToExit(partExitDelay.get(i)/100);
            partition.setAlarmTime(partEntryDelay.get(i)/100);
            int armingInputIndex = 0;
            // The first set slot j of the AND mask gives arming input j-1, e.g. slot 4 gives input
            // 3; when no slot is set the value stays 0.
            for (int j = 0; j < andGates.length; j++) {
                if(andGates[j]) {
                    armingInputIndex = j - 1;
                    break;
                }
            }
            partition.setArmInput(armingInputIndex);
            Common.ensureListSize(partition.getLines(), partitionCount, i1 -> new Pair<> (false, false));
            boolean[] inputArr = Common.intToBoolArr(partInputData.get(i));
            for (int j = 0; j < partitionCount; j++) {
                // Slot j+1 of the membership mask belongs to input j; a line is delayed only when
                // the input is in the partition and flagged delayed, e.g. a member that is not
                // flagged gives (true, false).
                partition.getLines().set(j, new Pair<Boolean, Boolean>(inputArr[j + 1], inputArr[j + 1] & isDelayedInputs[j + 1]));
            }
        }
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        int partitionCount = inputModel.getInputs().size();
        memory.getDwordParams().getInputOptions();
        memory.getDwordParams().getWirelessInputOptions();
        List<PartytionLogic> partytionLogic = memory.getDtaParams().getPartLogic().getDtaParamInPool().getPartytionLogics();

        List<Integer> partExitDelay = memory.getDtaParams().getPartExitDelay().getDtaParamInPool().getDataAsInteger();
        // Both delay lists are padded with zeros to the partition count, so set(i) below always
        // has a slot.
        List<Integer> partEntryDelay = Common.ensureListSize(memory.getDtaParams().getPartEntryDelay().getDtaParamInPool().getDataAsInteger(), model.getPartitions().size(), integer -> 0);
        List<Integer> partExitDelays = Common.ensureListSize(partExitDelay, model.getPartitions().size(), integer -> 0);

        List<Integer> partInputData = Common.ensureListSize(memory.getDtaParams().getPartInput().getDtaParamInPool().getDataAsInteger(), partitionCount, integer -> 0);

        // Sized from the first partition's line count plus slot 0; shared across partitions and
        // starting all false.
        boolean[] isDelayedInputs = new boolean[model.getPartitions().get(0).getLines().size() + 1];


        for (int i = 0; i < model.getPartitions().size(); i++) {
            PartitionModel.Partition partition = model.getPartitions().get(i);
            // Times go back in hundredths, the inverse of the load division, e.g. 30 becomes 3000.
            partEntryDelay.set(i, (int) partition.getAlarmTime()*100);
            partExitDelays.set(i, (int) partition.getTimeToExit()*100);
            boolean[] andGates = new boolean[32];

            Integer armingInput= partition.getArmInput();
            // Only slot armInput+1 is set, e.g. arm input 3 sets slot 4, which load maps back to
            // input 3.
            for (int j = 0; j < andGates.length; j++) {
                andGates[j] = armingInput + 1 == j;
            }
            partytionLogic.get(i).getAndGates().get(0).and = Common.booleanArrayToInt(andGates);
            List<Pair<Boolean, Boolean>> lines = partition.getLines();

            boolean[] arr = new boolean[lines.size()+1];
            for (int j = 0; j < partitionCount; j++) {
                arr[j + 1] = lines.get(j).first;
                // The OR keeps an input delayed once any partition marks it delayed.
                isDelayedInputs[j + 1] = isDelayedInputs[j + 1] | lines.get(j).second;
            }
            int val = Common.booleanArrayToInt(arr);
            partInputData.set(i, val);
            // Stored on every pass, so after the last partition memory holds the OR over all
            // partitions.
            memory.getDwordParams().setIsDelayedInput(isDelayedInputs);
        }
        // The padded delay lists are written back to memory explicitly at the end.
        memory.getDtaParams().getPartEntryDelay().getDtaParamInPool().setDataAsInteger(partEntryDelay);
        memory.getDtaParams().getPartExitDelay().getDtaParamInPool().setDataAsInteger(partExitDelays);
    }
}
