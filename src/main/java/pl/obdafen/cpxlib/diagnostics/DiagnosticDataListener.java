package pl.obdafen.cpxlib.diagnostics;

/**
 * Receives the diagnostic frames (status, inputs and outputs, log) that a connected device sends,
 * as the raw bytes of one frame, while the connection is open.
 */
public interface DiagnosticDataListener {

    void onDiagnosticData(byte[] frame);
}
