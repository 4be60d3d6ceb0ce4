package pl.obdafen.cpxlib.models.transmitters.diagnostics;

import java.util.ArrayList;
import java.util.List;

/**
 * Live state of the device outputs, as last reported by the device. The list starts empty and is
 * filled, or replaced, by the code that reads the device.
 */
public class DiagnosticOutputModel {

    private List<DiagnosticOutput> diagnosticOutputList = new ArrayList<>();

    public List<DiagnosticOutput> getDiagnosticOutputList() {
        return diagnosticOutputList;
    }

    public void setDiagnosticOutputList(List<DiagnosticOutput> diagnosticOutputList) {
        this.diagnosticOutputList = diagnosticOutputList;
    }

    /**
     * One output. on is null until the device has reported the output's state.
     */
    public static class DiagnosticOutput {

        private int outputNumber;
        private Boolean on;

        public DiagnosticOutput(int outputNumber) {
            this.outputNumber = outputNumber;
        }

        public int getOutputNumber() {
            return outputNumber;
        }

        public Boolean getOn() {
            return on;
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        /**
         * Marks the output as off (a known state, not null); the output number stays.
         */
        public void turnOff() {
            on = false;
        }

        /**
         * Copies every value of other, the output number included, into this output.
         */
        public void clone(DiagnosticOutput other) {
            outputNumber = other.outputNumber;
            on = other.on;
        }
    }
}
