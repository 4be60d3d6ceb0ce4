/*
 * Implements IController for system options, keeping the SystemOptionModel given at construction
 * in a private field, with load and save hooks that each take a Memory.
 */
package pl.obdafen.cpxlib.controllers.systemoption;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.systemoption.SystemOptionModel;

public class SystemOptionController implements IController {

  private SystemOptionModel model;

  public SystemOptionController(SystemOptionModel model) {
    this.model = model;
  }

  @Override
  public void LoadConfiguration(Memory memory) {

  }

  @Override
  public void SaveConfiguration(Memory memory) {

  }

}
