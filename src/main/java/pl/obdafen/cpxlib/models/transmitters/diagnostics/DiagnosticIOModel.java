package pl.obdafen.cpxlib.models.transmitters.diagnostics;

/**
 * Live input and output state of the connected device. Both parts are created with the holder, so
 * they are never null; their lists start empty.
 */
public class DiagnosticIOModel {

    private DiagnosticInputModel inputs = new DiagnosticInputModel();

    private DiagnosticOutputModel outputs = new DiagnosticOutputModel();

    public DiagnosticInputModel getInputs() {
        return inputs;
    }

    public DiagnosticOutputModel getOutputs() {
        return outputs;
    }
}
