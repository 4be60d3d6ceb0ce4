package pl.obdafen.cpxlib.controllers;

import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.utils.AccessException;

/**
 * Moves one part of the configuration between a Memory and its model: LoadConfiguration copies
 * memory into the model, SaveConfiguration copies the model into memory.
 */
public interface IController {

    void LoadConfiguration(Memory memory);

    void SaveConfiguration(Memory memory) throws AccessException;
}
