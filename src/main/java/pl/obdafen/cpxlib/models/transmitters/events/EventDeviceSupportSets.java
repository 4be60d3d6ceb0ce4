/*
 * Holds shared constant sets of device models, so that event definitions can state which devices
 * support them and callers can test a model with contains. Each set is built once, when the
 * interface is first initialized.
 */
package pl.obdafen.cpxlib.models.transmitters.events;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pl.obdafen.cpxlib.devices.DeviceType;

public interface EventDeviceSupportSets {
    /**
     * Built from DeviceType.values(), so any constant added to the enum is in this set too.
     */
    Set<DeviceType> ALL_DEVICES = new HashSet<>(Arrays.asList(DeviceType.values()));
    Set<DeviceType> ALL_B_DEVICES = new HashSet<>(Arrays.asList(DeviceType.CPX230NWB,
            DeviceType.CPX220NWB, DeviceType.CPX200NWB, DeviceType.CPX200NB));
    Set<DeviceType> ALL_WITH_WIRELESS_DEVICES = new HashSet<>(Arrays.asList(DeviceType.CPX230NWB,
            DeviceType.CPX220NWB, DeviceType.CPX200NW, DeviceType.CPX200NWB));
    /**
     * Holds exactly the models found in both sets above: CPX230NWB, CPX220NWB and CPX200NWB.
     */
    Set<DeviceType> ALL_WITH_WIRELESS_AND_B_DEVICES = new HashSet<>(Arrays.asList(DeviceType.CPX230NWB,
            DeviceType.CPX220NWB, DeviceType.CPX200NWB));
    Set<DeviceType> ALL_BASE_CPX230NWB_DEVICES = new HashSet<>(Arrays.asList(DeviceType.CPX230NWB));
    /**
     * Includes CPX230NWB as well as CPX220NWB, while the CPX230NWB set holds only that one model.
     */
    Set<DeviceType> ALL_BASE_CPX220NWB_DEVICES = new HashSet<>(Arrays.asList(DeviceType.CPX230NWB,
            DeviceType.CPX220NWB));
}
