/*
 * Copies monitoring settings between Memory and a MonitoringModel. These cover two EventModifier
 * flag sets (the event modifiers and the test modifiers), the power-loss delay and the battery
 * sleep voltage. Load and save scale the numeric values in opposite directions. A zero sleep
 * voltage stands for the feature being off.
 */
package pl.obdafen.cpxlib.controllers.monitoring;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.models.transmitters.monitroring.MonitoringModel;

public class MonitoringController implements IController {
    /**
     * Value the model shows when the stored sleep voltage is zero.
     */
    private double defaultSleepWhenTheBatteryVoltage = 12.0;

    private MonitoringModel monitoringModel;

    public MonitoringController(MonitoringModel monitoringModel)
    {
        this.monitoringModel = monitoringModel;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        DWordParamsContainer.EventModifier otherEventModifier = memory.getDwordParams().getEventModifiers();
        // Battery, signal level, GSM status and power status flags are copied one to one. The test
        // set below follows the same pattern.
        monitoringModel.setOtherBatteryVoltage(otherEventModifier.getBatterySuspense());
        monitoringModel.setOtherGsmSignalLevelQuality(otherEventModifier.getSignalLevel());
        monitoringModel.setOtherGsmStatus(otherEventModifier.getGsmStatus());
        monitoringModel.setOtherPowerSupplyVoltage(otherEventModifier.getPowerStatus());

        DWordParamsContainer.EventModifier testEventModifier = memory.getDwordParams().getTestModifiers();
        monitoringModel.setTestBatteryVoltage(testEventModifier.getBatterySuspense());
        monitoringModel.setTestGsmSignalLevelQuality(testEventModifier.getSignalLevel());
        monitoringModel.setTestGsmStatus(testEventModifier.getGsmStatus());
        monitoringModel.setTestPowerSupplyVoltage(testEventModifier.getPowerStatus());

        // Integer division: a stored delay of 250 gives 2, which save later writes back as 200.
        monitoringModel.setPowerLoss(memory.getDwordParams().getPowerlostDelay() / 100L);
        // Any nonzero stored voltage turns the option on. The value is divided by 1000 for the
        // model, for example 11500 gives 11.5.
        monitoringModel.setSleepWhenTheBatteryVoltageOn(memory.getWordParams().getDeviceSleepVoltage() != 0);
        monitoringModel.setSleepWhenTheBatteryVoltage(memory.getWordParams().getDeviceSleepVoltage() / 1000.0);

        // When the option is off, the model shows 12.0 instead of 0.
        if (monitoringModel.getSleepWhenTheBatteryVoltageOn() == false) {
            monitoringModel.setSleepWhenTheBatteryVoltage(defaultSleepWhenTheBatteryVoltage);
        }
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getDwordParams().getEventModifiers().setBatterySuspense(monitoringModel.isOtherBatteryVoltage());
        memory.getDwordParams().getEventModifiers().setGsmStatus(monitoringModel.isOtherGsmStatus());
        memory.getDwordParams().getEventModifiers().setPowerStatus(monitoringModel.isOtherPowerSupplyVoltage());
        memory.getDwordParams().getEventModifiers().setSignalLevel(monitoringModel.isOtherGsmSignalLevelQuality());

        memory.getDwordParams().getTestModifiers().setBatterySuspense(monitoringModel.isTestBatteryVoltage());
        memory.getDwordParams().getTestModifiers().setGsmStatus(monitoringModel.isTestGsmStatus());
        memory.getDwordParams().getTestModifiers().setPowerStatus(monitoringModel.isTestPowerSupplyVoltage());
        memory.getDwordParams().getTestModifiers().setSignalLevel(monitoringModel.isTestGsmSignalLevelQuality());

        // The cast truncates, so 11.5 writes 11500, while 11.9999 writes 11999.
        memory.getWordParams().setDeviceSleepVoltage((int)(1000.0 * monitoringModel.getSleepWhenTheBatteryVoltage()));
        // Zero overwrites the value just written, and load reads that zero as off.
        if (monitoringModel.getSleepWhenTheBatteryVoltageOn() == false) {
            memory.getWordParams().setDeviceSleepVoltage(0);
        }

        // Inverse of load's division, so 2 becomes 200.
        memory.getDwordParams().setPowerlostDelay(monitoringModel.getPowerLoss() * 100L);
    }
}
