/*
 * Moves a whole device configuration between a Memory image and one ConfigurationModel by handing
 * each section to its own sub-controller. The constructor builds each sub-controller around the
 * matching part of the same model, so every section reads into and writes from objects this class
 * also holds. LoadConfiguration first resizes the input list to the device type, then lets each
 * section read, then records the original map and the restricted-user flag. SaveConfiguration
 * first seeds memory from that recorded map and the device name, then lets each section write and
 * finally copies the restricted-user flag back.
 */
package pl.obdafen.cpxlib.controllers;

import pl.obdafen.cpxlib.controllers.access.AccessController;
import pl.obdafen.cpxlib.controllers.events.EventController;
import pl.obdafen.cpxlib.controllers.inputoutput.InputOutputController;
import pl.obdafen.cpxlib.controllers.linkcontrol.LinkControlController;
import pl.obdafen.cpxlib.controllers.monitoring.MonitoringController;
import pl.obdafen.cpxlib.controllers.notification.NotificationController;
import pl.obdafen.cpxlib.controllers.phoneline.PhoneLineController;
import pl.obdafen.cpxlib.controllers.restriction.RestrictionController;
import pl.obdafen.cpxlib.controllers.rs232.Rs232Controller;
import pl.obdafen.cpxlib.controllers.systemoption.SystemOptionController;
import pl.obdafen.cpxlib.controllers.user.UserController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.utils.AccessException;

public class ConfigurationController implements IController {

    /**
     * Shared with every sub-controller through the sub-models passed to them in the constructor.
     */
    private ConfigurationModel model;
    private AccessController access;
    private InputOutputController inputOutput;
    private EventController events;
    private NotificationController notification;
    private RestrictionController restriction;
    private SystemOptionController systemOption;
    private UserController user;
    private MonitoringController monitoring;
    private LinkControlController linkControlController;
    private PhoneLineController phoneLineController;
    private final Rs232Controller  rs232Controller;

    /**
     * Each sub-controller gets a sub-model fetched from confModel once here, so changes made to
     * those sub-model objects are what SaveConfiguration later writes.
     */
    public ConfigurationController(ConfigurationModel confModel)
    {
        model = confModel;
        access = new AccessController(model.getAccess());
        inputOutput = new InputOutputController(model.getInputOutputs());
        events = new EventController(model.getEventListModel());
        notification = new NotificationController(model.getNotifications());
        restriction = new RestrictionController(model.getRestrictions());
        systemOption = new SystemOptionController(model.getSystemOptions());
        user = new UserController(model.getUsers());
        monitoring = new MonitoringController(model.getMonitoring());
        linkControlController = new LinkControlController(model.getLinkControlModel());
        phoneLineController = new PhoneLineController(model.getPhoneLineModel());
        rs232Controller = new  Rs232Controller(model.getRs232Model());
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // The resize runs before any section loads, so the input list already has the device
        // type's input count when the input/output section fills it.
        model.getInputOutputs().getInputs().resizeInputs(model.getDeviceType().getInputCount());
        // Access loads first. Its Ethernet, server and SMS fields and its mode decision read only
        // memory and its own sub-controllers, not the sections below.
        access.LoadConfiguration(memory);
        inputOutput.LoadConfiguration(memory);
        events.LoadConfiguration(memory);
        notification.LoadConfiguration(memory);
        restriction.LoadConfiguration(memory);
        systemOption.LoadConfiguration(memory);
        linkControlController.LoadConfiguration(memory);
        user.LoadConfiguration(memory);
        monitoring.LoadConfiguration(memory);
        phoneLineController.LoadConfiguration(memory);
		rs232Controller.LoadConfiguration(memory);
        // Recorded only after every section has read, so SaveConfiguration can seed memory from it
        // before sections write over it.
        model.setOrigMap(memory.getOrigMap());
        model.setRestrictedUser(memory.isRestrictedUser());
    }

    @Override
    public void SaveConfiguration(Memory memory) throws AccessException {
        // Among the calls shown, only LoadConfiguration sets the original map. When no map is
        // recorded, sections write onto memory as it stands.
        if (model.getOrigMap() != null) {
            memory.initFromOrigMap(model.getOrigMap());
        }

        // Written before the sections save. AccessController's save branches on
        // memory.getDeviceType().hasEthernt().
        memory.setDeviceType(model.getDeviceType().getDeviceName());

        // Access saves first and can throw AccessException from its data check before writing. In
        // that case only the seeding and the device name above have reached memory, and no later
        // section runs.
        access.SaveConfiguration(memory);
        inputOutput.SaveConfiguration(memory);
        events.SaveConfiguration(memory);
        notification.SaveConfiguration(memory);
        restriction.SaveConfiguration(memory);
        systemOption.SaveConfiguration(memory);
        linkControlController.SaveConfiguration(memory);
        user.SaveConfiguration(memory);
        monitoring.SaveConfiguration(memory);
        phoneLineController.SaveConfiguration(memory);
        rs232Controller.SaveConfiguration(memory);
        // Copied last, mirroring the load where the flag is read after all sections.
        memory.setRestrictedUser(model.isRestrictedUser());
    }
}
