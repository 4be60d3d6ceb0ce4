package pl.obdafen.cpxlib.models.transmitters.diagnostics;

import java.util.ArrayList;

/**
 * Live state of the device inputs, as last reported by the device. The list starts empty and is
 * filled, or replaced, by the code that reads the device.
 */
public class DiagnosticInputModel {

    private ArrayList<DiagnosticInput> diagnosticInputList = new ArrayList<>();

    public ArrayList<DiagnosticInput> getDiagnosticInputList() {
        return diagnosticInputList;
    }

    public void setDiagnosticInputList(ArrayList<DiagnosticInput> diagnosticInputList) {
        this.diagnosticInputList = diagnosticInputList;
    }

    /**
     * OFF is a quiet input, ON an input in alarm.
     */
    public enum DiagnosticInputState {
        OFF, ON, LOCKED, TAMPERED
    }

    public enum DiagnosticServiceInputState {
        NONE, SERVICE, MALFUNCTION, MALFUNCTION_AND_SERVICE
    }

    /**
     * One input. It starts off: state OFF, service state NONE, wired, signal level 0. The service
     * state is never null. signalLevel is a percentage, used only for wireless inputs.
     */
    public static class DiagnosticInput {

        private int inputNumber;
        private DiagnosticInputState inputState = DiagnosticInputState.OFF;
        private DiagnosticServiceInputState inputServiceState = DiagnosticServiceInputState.NONE;
        private boolean wireless;
        private int signalLevel;

        public DiagnosticInput(int inputNumber) {
            this.inputNumber = inputNumber;
        }

        public int getInputNumber() {
            return inputNumber;
        }

        public DiagnosticInputState getInputState() {
            return inputState;
        }

        public void setInputState(DiagnosticInputState inputState) {
            this.inputState = inputState;
        }

        public DiagnosticServiceInputState getInputServiceState() {
            return inputServiceState;
        }

        public void setInputServiceState(DiagnosticServiceInputState inputServiceState) {
            this.inputServiceState = inputServiceState;
        }

        public boolean getWireless() {
            return wireless;
        }

        public void setWireless(boolean wireless) {
            this.wireless = wireless;
        }

        public int getSignalLevel() {
            return signalLevel;
        }

        public void setSignalLevel(int signalLevel) {
            this.signalLevel = signalLevel;
        }

        /**
         * Back to the state of a new input; the input number stays.
         */
        public void turnOff() {
            inputState = DiagnosticInputState.OFF;
            inputServiceState = DiagnosticServiceInputState.NONE;
            wireless = false;
            signalLevel = 0;
        }

        /**
         * Copies every value of other, the input number included, into this input. Unlike
         * Object.clone it makes no new object, so lists that hold this input see the new state.
         */
        public void clone(DiagnosticInput other) {
            inputNumber = other.inputNumber;
            inputState = other.inputState;
            inputServiceState = other.inputServiceState;
            wireless = other.wireless;
            signalLevel = other.signalLevel;
        }
    }
}
