/*
 * Holds the output settings of a device: a shared signal duration and delay between signals, plus
 * one Output entry per physical output. The number of entries comes from the device type at
 * construction. The no-argument constructor uses the EPX400 type, while a null type leaves the
 * list empty. Each Output carries its naming, timing, partition and notification flags, together
 * with a list of nine input condition values.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;

public class OutputModel {
    public static final int OUTPUT_COUNT = 3;

    private long signalDuration;

    private long delayBetweenSignals;

    private List<Output> outputs = new ArrayList<>();

    public OutputModel() {
        this(DeviceType.EPX400);
    }

    public OutputModel(final DeviceType deviceType) {
        // A null device type adds no outputs, so callers must fill the list through setOutputs
        // before indexing into it.
        if (deviceType != null) {
            for (int i = 0; i < deviceType.getOutputCount(); i++) {
                outputs.add(new OutputModel.Output());
            }
        }
    }

    public List<Output> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<OutputModel.Output> outputs) {
        this.outputs = outputs;
    }

    public long getSignalDuration() {
        return signalDuration;
    }

    public void setSignalDuration(long signalDuration) {
        this.signalDuration = signalDuration;
    }

    public long getDelayBetweenSignals() {
        return delayBetweenSignals;
    }

    public void setDelayBetweenSignals(long delayBetweenSignals) {
        this.delayBetweenSignals = delayBetweenSignals;
    }

    /**
     * Static, unlike the other nested models here, so an Output can be created without an
     * OutputModel instance.
     */
    public static class Output {
        /**
         * Package-private rather than private, so classes in this package can read or assign it
         * directly.
         */
        String name = "";
        private long duration;
        private boolean noServer;
        private boolean noGsm;
        private boolean clip;
        private boolean outputInput;
        private double timing;
        private boolean bistable;
        private boolean partition1;
        private boolean partition2;
        /**
         * Public as well as exposed by the getter; both give access to the same list object.
         */
        public List<Integer> inputCondition;
        private int outputTypeIndex;
        private double defaultTiming = 30;
        private String phoneNumber = "";

        public Output() {
            // Nine zeros wrapped in an ArrayList. The wrapper lets the list grow and shrink, which
            // the fixed-size Arrays.asList view alone would not allow.
            inputCondition = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0));
            defaultTiming = 30;
        }

        public double getDefaultTiming() {
            return this.defaultTiming;
        }

        public void setDefaultTiming(double defaultTiming) {
            this.defaultTiming = defaultTiming;
        }

        public List<Integer> getInputCondition() {
            return this.inputCondition;
        }

        public void setInputCondition(List<Integer> inputCondition) {
            this.inputCondition = inputCondition;
        }

        public int getOutputTypeIndex() {
            return this.outputTypeIndex;
        }

        public void setOutputTypeIndex(int outputTypeIndex) {
            this.outputTypeIndex = outputTypeIndex;
        }

        public boolean getPartition1() {
            return this.partition1;
        }

        /**
         * The Boolean parameter is unboxed into a primitive field, so passing null throws a
         * NullPointerException. The same holds for setPartition2 and setBistable.
         */
        public void setPartition1(Boolean partition1) {
            this.partition1 = partition1;
        }

        public boolean getPartition2() {
            return this.partition2;
        }

        public void setPartition2(Boolean partition2) {
            this.partition2 = partition2;
        }

        public long getDuration() {
            return this.duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean getBistable() {
            return this.bistable;
        }

        public void setBistable(Boolean bistable) {
            this.bistable = bistable;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Prefixes the name with the given number, e.g. index 2 and name "Siren" give "2: Siren".
         */
        public String getNameWithLineNumber(int index) {
            return index + ": " + name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getTiming() {
            return this.timing;
        }

        /**
         * A null timing is stored as 0.1 instead of failing on unboxing; any other value is kept
         * as given.
         */
        public void setTiming(Double timing) {
            this.timing = timing == null ? 0.1 : timing;
        }

        /**
         * getNoServer and isNoServer return the same field, and getNoGsm/isNoGsm and
         * getClip/isClip are paired the same way.
         */
        public boolean getNoServer() {
            return this.noServer;
        }

        public boolean isNoServer() {
            return noServer;
        }

        public void setNoServer(boolean noServer) {
            this.noServer = noServer;
        }

        public boolean getNoGsm() {
            return this.noGsm;
        }

        public boolean isNoGsm() {
            return noGsm;
        }

        public void setNoGsm(boolean noGsm) {
            this.noGsm = noGsm;
        }

        public boolean getClip() {
            return this.clip;
        }

        public boolean isClip() {
            return clip;
        }

        public void setClip(boolean clip) {
            this.clip = clip;
        }

        public String getPhoneNumber() {
            return this.phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public boolean isOutputInput() {
            return this.outputInput;
        }

        public void setOutputInput(boolean oi) {
            this.outputInput = oi;
        }
    }
}
