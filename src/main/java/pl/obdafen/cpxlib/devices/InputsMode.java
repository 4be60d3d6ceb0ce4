package pl.obdafen.cpxlib.devices;

/**
 * Input modes, as stored in InputModel.Input.mode, that the wired modes 0..5 (NO, NC, EOL_NO,
 * EOL_NC, DEOL_NO, DEOL_NC of controllers.inputoutput.InputController.InputTypesEnum) do not
 * cover; those stay there and are not repeated here. TEOL takes the next id, 6, and WIRELESS the
 * id 7 that InputTypesEnum reserves as inputWirelessStartIndex.
 */
public enum InputsMode {
    TEOL(6),
    WIRELESS(7);

    private final int id;

    InputsMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
