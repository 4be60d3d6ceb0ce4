/*
 * Models two partitions, each with a list of line flag pairs, exit and alarm times, an arm input
 * and a name. Both padding methods only append (false, false) pairs and never remove any, so lines
 * already present keep their values. resizeLines pads every partition to a caller-chosen size,
 * while fix also restores a null list and pads to the 32-entry input maximum.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PartitionModel {

    private List<Partition> partitions = new ArrayList<>(2);

    public void resizeLines(int maxSize) {
        for (Partition partition : partitions) {
            int lineSize = partition.getLines().size();
            // Example: a partition with 5 lines and maxSize 8 gets three new pairs, while one with
            // 10 lines and maxSize 8 is left at 10.
            for (int i = lineSize; i < maxSize; i++) {
                partition.getLines().add(new Pair<>(false, false));
            }
        }
    }

    public PartitionModel() {
        partitions = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            partitions.add(new Partition());
        }
    }

    public List<Partition> getPartitions() {
        return partitions;
    }

    public void setPartitions(List<Partition> partitions) {
        this.partitions = partitions;
    }


    /**
     * Non-static, so a Partition can only be created through an enclosing PartitionModel.
     */
    public class Partition {
        private List<Pair<Boolean, Boolean>> lines = new ArrayList<>();
        private long timeToExit;
        private long alarmTime;
        private Integer armInput = 0;

        private String name;

        public List<Pair<Boolean, Boolean>> getLines() {
            return lines;
        }

        public void setLines(List<Pair<Boolean, Boolean>> lines) {
            this.lines = lines;
        }

        public long getTimeToExit() {
            return timeToExit;
        }

        public void setTimeToExit(Integer timeToExit) {
            // A null argument stores 30, and setAlarmTime applies the same fallback.
            this.timeToExit = timeToExit == null ? 30 : timeToExit;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(Integer alarmTime) {
            this.alarmTime = alarmTime == null ? 30 : alarmTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getArmInput() {
            return armInput;
        }

        public void setArmInput(Integer armInput) {
            this.armInput = armInput;
        }

        /**
         * Calling it again changes nothing once the list holds 32 or more entries.
         */
        public void fix() {

            if (lines == null) {
                lines = new ArrayList<>();
            }

            // Pad the line list up to the maximum input count
            for (int i = getLines().size(); i < InputModel.Input.MAX_INPUT_SIZE; i++) {
                lines.add(new Pair<>(false, false));
            }
        }
    }

}
