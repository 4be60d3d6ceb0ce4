package pl.obdafen.cpxlib.utils;

import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;

/**
 * Questions about the access settings, decided the way AccessController.CheckCorrectData decides
 * which channels are in use: by the device mode when there is one, otherwise by the old
 * communication mode.
 */
public class AccessUtils {

    private AccessUtils() {
    }

    /**
     * True when no reporting channel is configured. A missing old communication mode counts as
     * serverless.
     */
    public static boolean isServerless(AccessModel access) {
        DeviceMode deviceMode = access.getParameters() != null ? access.getParameters().getDeviceMode() : null;
        if (deviceMode != null) {
            return deviceMode == DeviceMode.SERVERLESS;
        }
        OldCommunicationMode oldMode = access.getOldCommunicationMode();
        return oldMode == null || oldMode == OldCommunicationMode.SERVERLESS;
    }
}
