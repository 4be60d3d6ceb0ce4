/*
 * Keeps the latest diagnostics for a device: a status model, an input/output model and a text log.
 * clean resets all three to new empty values, and the constructor calls it, so the getters return
 * non-null values until a setter stores null.
 */
package com.galbenor.core.managers;

import pl.obdafen.cpxlib.models.transmitters.diagnostics.DiagnosticIOModel;
import pl.obdafen.cpxlib.models.transmitters.diagnostics.StatusModel;

public class DiagnosticsManager {


  private StatusModel statusModel;
  private DiagnosticIOModel inputOutputModel;
  private String log;

  public DiagnosticsManager() {
    clean();
  }

  /**
   * Replaces the objects rather than clearing them, so references taken before clean still hold
   * the old data.
   */
  public void clean() {
    statusModel = new StatusModel();
    inputOutputModel = new DiagnosticIOModel();
    log = "";
  }

  public StatusModel getStatusModel() {
    return statusModel;
  }

  public void setStatusModel(StatusModel statusModel) {
    this.statusModel = statusModel;
  }

  public DiagnosticIOModel getInputOutputModel() {
    return inputOutputModel;
  }

  public void setInputOutputModel(DiagnosticIOModel inputOutputModel) {
    this.inputOutputModel = inputOutputModel;
  }

  public String getLog() {
    return log;
  }

  public void setLog(String log) {
    this.log = log;
  }
}
