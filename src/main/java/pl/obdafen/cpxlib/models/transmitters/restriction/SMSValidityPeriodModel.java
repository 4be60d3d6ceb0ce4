/*
 * Holds four SMS validity-period values as strings, one for each message category that
 * SMSLimitsModel also switches: cyclic tests, events to server, events to user and command
 * answers. Every field starts as null. The setters store any string, including null, without
 * parsing it, so turning these into numbers is up to the caller.
 */
package pl.obdafen.cpxlib.models.transmitters.restriction;

public class SMSValidityPeriodModel {

	private String  cyclicSMSTestsSendToServer;

	private String SMSEventsSentToserver;

	private String SMSEventsSentToUser;

	private String CommandAnswers;

	public String getCyclicSMSTestsSendToServer() {
		return cyclicSMSTestsSendToServer;
	}

	public void setCyclicSMSTestsSendToServer(String cyclicSMSTestsSendToServer) {
		this.cyclicSMSTestsSendToServer = cyclicSMSTestsSendToServer;
	}

	public String getSMSEventsSentToserver() {
		return SMSEventsSentToserver;
	}

	public void setSMSEventsSentToserver(String sentToServer) {
		SMSEventsSentToserver = sentToServer;
	}

	public String getSMSEventsSentToUser() {
		return SMSEventsSentToUser;
	}

	public void setSMSEventsSentToUser(String sentToUser) {
		SMSEventsSentToUser = sentToUser;
	}

	public String getCommandAnswers() {
		return CommandAnswers;
	}

	public void setCommandAnswers(String commandAnswers) {
		CommandAnswers = commandAnswers;
	}

}
