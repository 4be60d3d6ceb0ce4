/*
 * Decodes a block payload in which each byte holds the option flags of one event, keyed by its
 * byte position. deserialize turns every payload byte into an EventOption through split. serialize
 * writes each option back with merge at its key's position before the base class adds the length
 * header.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

public class DtaParamEventOption extends DtaParam.DtaParamInPool {

    /**
     * Keys are byte positions in the payload; deserialize fills keys 0 to length-1.
     */
    Map<Integer, EventOption> eventOptions;

    public DtaParamEventOption() {
        eventOptions = new HashMap<>();
    }

    public Map<Integer, EventOption> getEventOptions() {
        return eventOptions;
    }

    public void setEventOptions(Map<Integer, EventOption> eventOptions) {
        this.eventOptions = eventOptions;
    }

    public static class EventOption {
        /**
         * Bit masks within one option byte cover bits 0, 1, 2 and 7; bits 3 to 6 are neither read
         * nor written.
         */
        private static final int EF_EVENT_OPTIONS_MSK_LEAVE_BEG_STATE = 128, EF_EVENT_OPTIONS_MSK_GPRS_ENABLE = 1, EF_EVENT_OPTIONS_MSK_SMS_ENABLE = 2, EF_EVENT_OPTIONS_MSK_ETH_ENABLE = 4;

        private boolean leaveBegState;
        private boolean gprsEnable;
        private boolean smsEnable;
        private boolean ethEnable;


        public boolean isLeaveBegState() {
            return leaveBegState;
        }

        public void setLeaveBegState(boolean leaveBegState) {
            this.leaveBegState = leaveBegState;
        }

        public boolean isSmsEnable() {
            return smsEnable;
        }

        public void setSmsEnable(boolean smsEnable) {
            this.smsEnable = smsEnable;
        }

        public boolean isGprsEnable() {
            return gprsEnable;
        }

        public void setGprsEnable(boolean gprsEnable) {
            this.gprsEnable = gprsEnable;
        }

        public boolean isEthEnable() {
            return ethEnable;

        }

        public void setEthEnable(boolean ethEnable) {
            this.ethEnable = ethEnable;
        }


        /**
         * For example byte 0x83 sets gprsEnable, smsEnable and leaveBegState and clears ethEnable.
         */
        public void split(byte option) {

            gprsEnable = extractBolean(option, EF_EVENT_OPTIONS_MSK_GPRS_ENABLE);
            smsEnable = extractBolean(option, EF_EVENT_OPTIONS_MSK_SMS_ENABLE);
            ethEnable = extractBolean(option, EF_EVENT_OPTIONS_MSK_ETH_ENABLE);
            leaveBegState = extractBolean(option, EF_EVENT_OPTIONS_MSK_LEAVE_BEG_STATE);

        }


        /**
         * Starts from zero and ORs in each flag's bit, so a byte split and merged again keeps bits
         * 0, 1, 2 and 7 and clears the rest: 0x83 comes back as 0x83, 0xFF as 0x87.
         */
        public byte merge() {
            byte resoult = 0;

            resoult = maskOption(resoult, gprsEnable, EF_EVENT_OPTIONS_MSK_GPRS_ENABLE);
            resoult = maskOption(resoult, smsEnable, EF_EVENT_OPTIONS_MSK_SMS_ENABLE);
            resoult = maskOption(resoult, ethEnable, EF_EVENT_OPTIONS_MSK_ETH_ENABLE);
            resoult = maskOption(resoult, leaveBegState, EF_EVENT_OPTIONS_MSK_LEAVE_BEG_STATE);

            return resoult;
        }


        /**
         * Same as the flag form, with the flag taken from tabOfDin at position.
         */
        private static byte maskOption(byte resoult, boolean[] tabOfDin, int position, int mask) {
            return (byte) (resoult | (tabOfDin[position] ? mask : 0));
        }


        private static byte maskOption(byte resoult, boolean option, int mask) {
            return (byte) (resoult | (option ? mask : 0));
        }

        /**
         * True only when every bit of mask is set in bytes.
         */
        protected static boolean extractBolean(byte bytes, int mask) {
            return ((bytes & mask) == mask);
        }


    }

    @Override
    public void deserialize(byte[] data) {
        super.deserialize(data);
        // A fresh map means keys left from earlier calls do not survive.
        eventOptions = new HashMap<>();
        for (int i = 0; i < this.data.length; i++) {
            byte symbol = this.data[i];
            EventOption eventOption = new EventOption();
            eventOption.split(symbol);
            eventOptions.put(i, eventOption);
        }


    }

    @Override
    public byte[] serialize() {


        // One past the highest key; an empty map gives 0, which leaves the existing data unchanged.
        int maxKey = Stream.of(eventOptions.keySet()).max((o1, o2) -> o1 < o2 ? -1 : (o1 == o2 ? 0 : 1)).map(key -> key + 1).orElse(0);
        // data only grows. Bytes beyond the highest key keep their previous values.
        if (data.length < maxKey) {
            data = new byte[maxKey];
        }
        // Positions with no entry are written as 0, and negative keys are never visited.
        for (int i = 0; i < maxKey; i++) {
            EventOption option = eventOptions.get(i);
            data[i] = option == null ? (byte) 0 : option.merge();
        }


        return super.serialize();
    }
}
