/*
 * Keeps the per-input settings of a device as a list of Input objects, sized from the device
 * type's input count, or 9 when no type is given. resizeInputs rebuilds that list while preserving
 * existing entries, and it is the only code here that assigns the 1-based index each Input
 * carries. Input stores timing, mode and detection values, and its setters turn a zero sensitivity
 * or zero disruption count back into the defaults.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;

public class InputModel {

    private List<Input> inputs;

    /**
     * Grows or shrinks the list to exactly maxSize. For example, 4 old inputs and maxSize 6 keep
     * the 4 and append two clones of the fourth, while maxSize 2 keeps only the first two. A null
     * or empty old list yields fresh defaults, and a maxSize of 0 or less leaves an empty list.
     */
    public void resizeInputs(int maxSize) {
        List<Input> old = inputs;
        inputs = new ArrayList<>();
        for (int i = 0; i < maxSize; i++) {
            if (old == null || old.isEmpty()) {
                inputs.add(new Input());
            } else {
                if (i < old.size()) {
                    inputs.add(old.get(i));
                } else {
                    inputs.add(old.get(old.size() - 1).clone());
                }
            }
        }

        // Indexes are renumbered from 1 after every resize, which also overwrites the index copied
        // into each clone.
        Stream.of(inputs).forEachIndexed((idx, input) -> {
            input.setIndex(idx + 1);
        });
    }

    public InputModel(final DeviceType deviceType) {
        this.resizeInputs(deviceType != null ? deviceType.getInputCount() : 9);
    }

    public InputModel() {
        this(null);
    }

    public List<Input> getInputs() {
        return inputs;
    }

    public void setInputs(List<InputModel.Input> inputs) {
        this.inputs = inputs;
    }

    /**
     * Being a non-static inner class, an Input can only be created with an enclosing InputModel
     * instance.
     */
    public class Input implements Cloneable {
        public static final int DURATION_MIN = 1;
        public static final int DURATION_MAX = 9999;
        public static final int SENSITIVITY_DEFAULT = 400;
        public static final int MAX_INPUT_SIZE = 32;
        public static final int SENSITIVITY_MIN = 250;
        public static final int SENSITIVITY_MAX = 12750;
        public static final int DISRUPTIONS_MIN = 1;
        public static final int DISRUPTIONS_MAX = 999;
        public static final int DISRUPTIONS_DEFAULT = 10;
        public static final long DELAY_DEFAULT = 20;

        private int time;
        private int mode;
        private boolean on;
        private long sensitivity = SENSITIVITY_DEFAULT;
        private int disruptions = DISRUPTIONS_DEFAULT;
        private boolean persistent;

        /**
         * -1 marks an input that resizeInputs has not yet numbered.
         */
        private int index = -1;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isOn() {
            return this.on;
        }

        public int getTime() {
            return this.time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public boolean isPersistent() {
            return this.persistent;
        }

        public void setPersistent(boolean persistent) {
            this.persistent = persistent;
        }

        public int getMode() {
            return this.mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public boolean getOn() {
            return this.on;
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        public int getDisruptions() {
            return this.disruptions;
        }

        public void setDisruptions(int disruptions) {
            this.disruptions = disruptions == 0 ? DISRUPTIONS_DEFAULT : disruptions;
        }

        public long getSensitivity() {
            return this.sensitivity;
        }

        public void setSensitivity(long sensitivity) {
            this.sensitivity = sensitivity == 0 ? SENSITIVITY_DEFAULT : sensitivity;
        }

        /**
         * super.clone gives a field-by-field copy, and all fields are primitives, so the copy
         * shares no state with the original.
         */
        @Override
        protected Input clone() {
            try {
                return (Input) super.clone();
            } catch (CloneNotSupportedException e) {
                return new Input();
            }
        }

        /**
         * Returns just the passed index as text, e.g. 3 gives "3"; deviceType is not consulted.
         */
        public String getNameWithLineNumber(DeviceType deviceType, int index) {
            return "" + index;
        }
    }
}
