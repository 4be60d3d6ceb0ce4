/*
 * Groups a device's restriction settings: one remote-management flag plus four sub-models created
 * when the object is built. This class has no setters or other assignments for the sub-models, so
 * their getters never return null.
 */
package pl.obdafen.cpxlib.models.transmitters.restriction;

public class RestrictionModel {

	private boolean usersRemoteManagementEnable;

	private SMSAuthorizedModel smsAuthorized = new SMSAuthorizedModel();

	private GSMAuthorizedModel gsmAuthorized = new GSMAuthorizedModel();

	private SMSLimitsModel smsLimits  = new SMSLimitsModel();

	private SMSValidityPeriodModel smsValidityPeriod = new SMSValidityPeriodModel();

	public boolean getUsersRemoteManagementEnable() {
		return usersRemoteManagementEnable;
	}

	public void setUsersRemoteManagementEnable(boolean usersRemoteManagementEnable) {
		this.usersRemoteManagementEnable = usersRemoteManagementEnable;
	}

	/**
	 * Returns the held instance itself, so changes made through it stay in this model and are seen
	 * by later callers of the getter.
	 */
	public SMSAuthorizedModel getSmsAuthorized() {
		return this.smsAuthorized;
	}

	public GSMAuthorizedModel getGsmAuthorized() {
		return this.gsmAuthorized;
	}

	public SMSLimitsModel getSmsLimits() {
		return this.smsLimits;
	}

	public SMSValidityPeriodModel getSmsValidityPeriod() {
		return this.smsValidityPeriod;
	}

}
