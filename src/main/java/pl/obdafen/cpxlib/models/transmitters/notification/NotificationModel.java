/*
 * Groups the notification settings: phone numbers, messages and SMS forwarding as nested models,
 * plus three Boolean switches. The nested models are created with the instance, so their getters
 * return non-null until a setter is passed null. Setters store the given reference rather than a
 * copy, so later changes by the caller show up here.
 */
package pl.obdafen.cpxlib.models.transmitters.notification;

public class NotificationModel {

    private PhoneModel phones = new PhoneModel();
    private MessageModel messages = new MessageModel();
    private SMSForwardModel SMSForward = new SMSForwardModel();
    /**
     * These are Boolean objects that start null rather than false, so unboxing an unset value into
     * a boolean throws NullPointerException.
     */
    private Boolean cooperationWithTheSmartphone;
    private Boolean callBeforeSendingSMS;
    private Boolean removeUnsentSMSMessagesOnPartitionsDisarming;

    public PhoneModel getPhones() {
        return phones;
    }

    public void setPhones(PhoneModel phones) {
        this.phones = phones;
    }

    public MessageModel getMessages() {
        return messages;
    }

    public void setMessages(MessageModel messages) {
        this.messages = messages;
    }

    public SMSForwardModel getSMSForward() {
        return SMSForward;
    }

    public void setSMSForward(SMSForwardModel SMSForward) {
        this.SMSForward = SMSForward;
    }

    public Boolean getCooperationWithTheSmartphone() {
        return cooperationWithTheSmartphone;
    }

    public void setCooperationWithTheSmartphone(Boolean cooperationWithTheSmartphone) {
        this.cooperationWithTheSmartphone = cooperationWithTheSmartphone;
    }

    public Boolean getCallBeforeSendingSMS() {
        return callBeforeSendingSMS;
    }

    public void setCallBeforeSendingSMS(Boolean callBeforeSendingSMS) {
        this.callBeforeSendingSMS = callBeforeSendingSMS;
    }

    public Boolean getRemoveUnsentSMSMessagesOnPartitionsDisarming() {
        return removeUnsentSMSMessagesOnPartitionsDisarming;
    }

    public void setRemoveUnsentSMSMessagesOnPartitionsDisarming(Boolean removeUnsentSMSMessagesOnPartitionsDisarming) {
        this.removeUnsentSMSMessagesOnPartitionsDisarming = removeUnsentSMSMessagesOnPartitionsDisarming;
    }
}
