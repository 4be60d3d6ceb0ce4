/*
 * Converts between the parent's list of integers and a list of partition option records, one
 * record per integer. Each integer holds four groups of three flags, one group per byte: arm-on in
 * bits 0-2, arm-off in bits 8-10, disarm-on in bits 16-18 and disarm-off in bits 24-26.
 * deserialize splits each integer once the parent has run; serialize rebuilds the integer list
 * from the records and then lets the parent write it.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class DtaParamPartOptions extends DtaParam.DtaParamInPoolInt {
    @Getter
    @Setter
    List<PartOptions> partOptionsList = Arrays.asList(new PartOptions(), new PartOptions());

    @Override
    public void deserialize(byte[] data) {
        super.deserialize(data);
        partOptionsList = new ArrayList<>();
        for (Integer i : dataAsInteger) {
            PartOptions p = new PartOptions();
            p.split(i);
            partOptionsList.add(p);
        }
    }

    @Override
    public byte[] serialize() {
        this.dataAsInteger = new ArrayList<>();
        for (int i = 0; i < partOptionsList.size(); i++) {
            // merge sets only bits 0-2 of each byte, at most 0x07070707, so the cast from long to
            // int loses nothing.
            dataAsInteger.add((int) partOptionsList.get(i).merge());
        }
        return super.serialize();
    }

    @Getter
    @Setter
    public static class PartOptions {

        // Bit masks of the partition option flags
        private static final int EF_PART_OPTIONS_MSK_ARM_ON0      = (0x00000001);
        private static final int EF_PART_OPTIONS_MSK_ARM_ON1      = (0x00000002);
        private static final int EF_PART_OPTIONS_MSK_ARM_ON2      = (0x00000004);
        private static final int EF_PART_OPTIONS_MSK_ARM_OFF0     = (0x00000100);
        private static final int EF_PART_OPTIONS_MSK_ARM_OFF1     = (0x00000200);
        private static final int EF_PART_OPTIONS_MSK_ARM_OFF2     = (0x00000400);
        private static final int EF_PART_OPTIONS_MSK_DISARM_ON0   = (0x00010000);
        private static final int EF_PART_OPTIONS_MSK_DISARM_ON1   = (0x00020000);
        private static final int EF_PART_OPTIONS_MSK_DISARM_ON2   = (0x00040000);
        private static final int EF_PART_OPTIONS_MSK_DISARM_OFF0  = (0x01000000);
        private static final int EF_PART_OPTIONS_MSK_DISARM_OFF1  = (0x02000000);
        private static final int EF_PART_OPTIONS_MSK_DISARM_OFF2  = (0x04000000);

        /**
         * Indexes 0, 1 and 2 of each array map to the masks ending in 0, 1 and 2, which are bits
         * 0, 1 and 2 within the group's byte.
         */
        private boolean[] arm_on = {false, false, false};
        private boolean[] arm_off = {false, false, false};
        private boolean[] disarm_on = {false, false, false};
        private boolean[] disarm_off = {false, false, false};

        /**
         * Reads each flag from its own bit and ignores bits outside the twelve masks, so 0xFF sets
         * only the three arm-on flags.
         */
        public void split(long partOptions) {
            arm_on[0] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_ON0);
            arm_on[1] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_ON1);
            arm_on[2] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_ON2);

            arm_off[0] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_OFF0);
            arm_off[1] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_OFF1);
            arm_off[2] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_ARM_OFF2);

            disarm_on[0] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_ON0);
            disarm_on[1] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_ON1);
            disarm_on[2] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_ON2);

            disarm_off[0] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_OFF0);
            disarm_off[1] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_OFF1);
            disarm_off[2] = extractBolean(partOptions, EF_PART_OPTIONS_MSK_DISARM_OFF2);
        }

        /**
         * Starts from 0 and ORs in the mask of each set flag, so bits ignored by split are not
         * restored. Example: arm_on[0] and disarm_off[2] give 0x00000001 | 0x04000000 =
         * 0x04000001.
         */
        public long merge() {
            long partOptions = 0;

            partOptions = maskOption(partOptions, arm_on[0], EF_PART_OPTIONS_MSK_ARM_ON0);
            partOptions = maskOption(partOptions, arm_on[1], EF_PART_OPTIONS_MSK_ARM_ON1);
            partOptions = maskOption(partOptions, arm_on[2], EF_PART_OPTIONS_MSK_ARM_ON2);

            partOptions = maskOption(partOptions, arm_off[0], EF_PART_OPTIONS_MSK_ARM_OFF0);
            partOptions = maskOption(partOptions, arm_off[1], EF_PART_OPTIONS_MSK_ARM_OFF1);
            partOptions = maskOption(partOptions, arm_off[2], EF_PART_OPTIONS_MSK_ARM_OFF2);

            partOptions = maskOption(partOptions, disarm_on[0], EF_PART_OPTIONS_MSK_DISARM_ON0);
            partOptions = maskOption(partOptions, disarm_on[1], EF_PART_OPTIONS_MSK_DISARM_ON1);
            partOptions = maskOption(partOptions, disarm_on[2], EF_PART_OPTIONS_MSK_DISARM_ON2);

            partOptions = maskOption(partOptions, disarm_off[0], EF_PART_OPTIONS_MSK_DISARM_OFF0);
            partOptions = maskOption(partOptions, disarm_off[1], EF_PART_OPTIONS_MSK_DISARM_OFF1);
            partOptions = maskOption(partOptions, disarm_off[2], EF_PART_OPTIONS_MSK_DISARM_OFF2);
            return partOptions;
        }

        /**
         * Returns the input unchanged when the flag is false, so the order of the calls in merge
         * does not change the result.
         */
        private static long maskOption(long partOptions, boolean x, int maskCondition) {
            return partOptions | (x ? maskCondition : 0);
        }

        private static long maskOption(long partOptions, boolean[] options, int i, int maskCondition) {
            return partOptions | (options[i] ? maskCondition : 0);
        }

        /**
         * True only when every bit of the mask is set in v; with the single-bit masks used here,
         * that means the one bit.
         */
        protected static boolean extractBolean(long v, int maskCondition) {
            return (v & maskCondition) == maskCondition;
        }
    }
}
