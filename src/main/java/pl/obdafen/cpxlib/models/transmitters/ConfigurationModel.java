/*
 * Aggregates a transmitter's whole configuration: one sub-model per area, from inputOutputs
 * through rs232Model, plus the device type, an origMap string and a restricted-user flag. The
 * constructor builds every sub-model fresh. Getters hand out the stored instances themselves, so
 * callers edit the configuration in place. Each setter swaps in a whole replacement object without
 * checks.
 */
package pl.obdafen.cpxlib.models.transmitters;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.LinkModel.LinkControlModel;
import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventListModel;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputOutputModel;
import pl.obdafen.cpxlib.models.transmitters.monitroring.MonitoringModel;
import pl.obdafen.cpxlib.models.transmitters.notification.NotificationModel;
import pl.obdafen.cpxlib.models.transmitters.phoneline.PhoneLineModel;
import pl.obdafen.cpxlib.models.transmitters.restriction.RestrictionModel;
import pl.obdafen.cpxlib.models.transmitters.rs232.Rs232Model;
import pl.obdafen.cpxlib.models.transmitters.systemoption.SystemOptionModel;
import pl.obdafen.cpxlib.models.transmitters.user.UserModel;

public class ConfigurationModel
{
    private String origMap;
    private int version = 1;
    private DeviceType deviceType;

    private InputOutputModel inputOutputs;
    private SystemOptionModel systemOptions;
    private RestrictionModel restrictions;
    private AccessModel access;
    private MonitoringModel monitoring;
    private UserModel users;
    private NotificationModel notifications;
    private EventListModel eventListModel;
    private PhoneLineModel phoneLineModel;
    private LinkControlModel linkControlModel;
    private Rs232Model rs232Model;
    private boolean restrictedUser;

    /**
     * Only InputOutputModel and EventListModel receive deviceType at construction; the other
     * sub-models are built without arguments, and restrictedUser starts false.
     */
    public ConfigurationModel(DeviceType deviceType) {

        this.deviceType = deviceType;
        inputOutputs = new InputOutputModel(deviceType);
        systemOptions = new SystemOptionModel();
        restrictions = new RestrictionModel();
        access = new AccessModel();
        monitoring = new MonitoringModel();
        users = new UserModel();
        notifications = new NotificationModel();
        eventListModel = new EventListModel(this.deviceType);
        phoneLineModel = new PhoneLineModel();
        linkControlModel = new LinkControlModel();
        rs232Model = new Rs232Model();
        this.restrictedUser = false;

    }

    /**
     * Defaults to DeviceType.EPX400 and delegates, so an instance built without arguments is as
     * fully populated as one built with an explicit type.
     */
    public ConfigurationModel() {

        this(DeviceType.EPX400);
    }

    public LinkControlModel getLinkControlModel() {
        return linkControlModel;
    }

    /**
     * Replaces the whole link-control object; code still holding the old one from
     * getLinkControlModel keeps editing an object this model no longer refers to.
     */
    public void setLinkControlModel(LinkControlModel linkControlModel) {
        this.linkControlModel = linkControlModel;
    }

    public InputOutputModel getInputOutputs() {
        return inputOutputs;
    }


    public SystemOptionModel getSystemOptions() {
        return systemOptions;
    }


    public RestrictionModel getRestrictions() {
        return restrictions;
    }


    public AccessModel getAccess() {
        return access;
    }


    public MonitoringModel getMonitoring() {
        return monitoring;
    }

    public UserModel getUsers() {
        return users;
    }


    public NotificationModel getNotifications() {
        return notifications;
    }


    public void setInputOutputs(InputOutputModel inputOutputs) {
        this.inputOutputs = inputOutputs;
    }


    public void setSystemOptions(SystemOptionModel systemOptions) {
        this.systemOptions = systemOptions;
    }


    public void setRestrictions(RestrictionModel restrictions) {
        this.restrictions = restrictions;
    }


    public void setAccess(AccessModel access) {
        this.access = access;
    }


    public void setMonitoring(MonitoringModel monitoring) {
        this.monitoring = monitoring;
    }


    public void setUsers(UserModel users) {
        this.users = users;
    }


    public void setNotifications(NotificationModel notifications) {
        this.notifications = notifications;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Only replaces the stored type; inputOutputs and eventListModel, built from the earlier type
     * in the constructor, are not rebuilt. To get parts made for another type, construct a new
     * ConfigurationModel with that type.
     */
    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public EventListModel getEventListModel() {
        return eventListModel;
    }

    public void setEventListModel(EventListModel eventListModel) {
        this.eventListModel = eventListModel;
    }

    public String getOrigMap() {
        return origMap;
    }

    /**
     * Stored as given with no parsing; it stays null until set.
     */
    public void setOrigMap(String origMap) {
        this.origMap = origMap;
    }

    public boolean isRestrictedUser() {
        return restrictedUser;
    }

    public void setRestrictedUser(boolean restrictedUser) {
        this.restrictedUser = restrictedUser;
    }

    public PhoneLineModel getPhoneLineModel() {
        return phoneLineModel;
    }

    public void setPhoneLineModel(PhoneLineModel phoneLineModel) {
        this.phoneLineModel = phoneLineModel;
    }

    public Rs232Model getRs232Model() {
        return rs232Model;
    }

    public void setRs232Model(Rs232Model rs232Model) {
        this.rs232Model = rs232Model;
    }
}
