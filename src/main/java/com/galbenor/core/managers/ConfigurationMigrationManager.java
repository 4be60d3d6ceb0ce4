/*
 * Adjusts a parsed configuration in place to fit its device type. It passes each output's
 * input-condition list, together with the device's input count, to Common.ensureExactSize. It also
 * sets a serverless communication mode on devices without Ethernet when no mode is set.
 */
package com.galbenor.core.managers;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.OutputModel;
import pl.obdafen.cpxlib.utils.Common;

public class ConfigurationMigrationManager {


  public void migrateConfiguration(ConfigurationModel model) {
    fix(model);
  }

  /**
   * Reads the device type and the nested output and access objects without null checks, so each of
   * them must be present.
   */
  private void fix(ConfigurationModel model) {
    DeviceType deviceType = model.getDeviceType();
    int inputCount = deviceType.getInputCount();
    for (OutputModel.Output o : model.getInputOutputs().getOutputs().getOutputs()) {
      Common.ensureExactSize(o.getInputCondition(), inputCount);
    }
    // An existing mode is left as it is, and devices that have Ethernet are not touched here.
    if (!deviceType.hasEthernt() && model.getAccess().getOldCommunicationMode() == null) {
      model.getAccess().setOldCommunicationMode(OldCommunicationMode.SERVERLESS);
    }
  }
}
