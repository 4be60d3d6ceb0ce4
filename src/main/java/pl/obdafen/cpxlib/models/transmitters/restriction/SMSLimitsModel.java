/*
 * Mutable holder of SMS limit settings: five boolean switches and two long values, each read and
 * written through a plain getter/setter pair with no validation. All fields start at Java
 * defaults, false and 0, so a new instance has turnOnSMSLimits off and both numbers at zero until
 * they are set.
 */
package pl.obdafen.cpxlib.models.transmitters.restriction;

public class SMSLimitsModel {

	private boolean turnOnSMSLimits;

	private boolean cyclicSMSTestsSendToserver;

	private boolean SMSEventsSentToServer;

	private boolean SMSEventsSentToUser;

	private boolean CommandAnswers;

	/**
	 * No range check is made, so negative values or values of any size are stored as given.
	 */
	private long maxSMSQuantity;

	private long SMSCounterReset;


	public boolean getTurnOnSMSLimits() {
		return turnOnSMSLimits;
	}

	public void setTurnOnSMSLimits(boolean turnOnSMSLimits) {
		this.turnOnSMSLimits = turnOnSMSLimits;
	}

	public boolean getCyclicSMSTestsSendToserver() {
		return cyclicSMSTestsSendToserver;
	}

	public void setCyclicSMSTestsSendToserver(boolean cyclicSMSTestsSendToserver) {
		this.cyclicSMSTestsSendToserver = cyclicSMSTestsSendToserver;
	}

	public boolean getSMSEventsSentToServer() {
		return  this.SMSEventsSentToServer;
	}

	/**
	 * Assigns the field without "this." because the parameter name differs from the field name;
	 * renaming the parameter to match would make the assignment hit the parameter instead.
	 */
	public void setSMSEventsSentToServer(boolean sentToServer) {
		SMSEventsSentToServer = sentToServer;
	}

	public boolean getSMSEventsSentToUser() {
		return SMSEventsSentToUser;
	}

	public void setSMSEventsSentToUser(boolean sentToUser) {
		SMSEventsSentToUser = sentToUser;
	}

	public boolean getCommandAnswers() {
		return CommandAnswers;
	}

	public void setCommandAnswers(boolean commandAnswers) {
		CommandAnswers = commandAnswers;
	}

	public long getMaxSMSQuantity() {
		return maxSMSQuantity;
	}

	public void setMaxSMSQuantity(long maxSMSQuantity) {
		this.maxSMSQuantity = maxSMSQuantity;
	}

	public long getSMSCounterReset() {
		return SMSCounterReset;
	}

	public void setSMSCounterReset(long SMSCounterReset) {
		this.SMSCounterReset = SMSCounterReset;
	}

}
