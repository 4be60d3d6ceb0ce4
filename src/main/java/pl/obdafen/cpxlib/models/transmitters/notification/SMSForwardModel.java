package pl.obdafen.cpxlib.models.transmitters.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS forwarding rules: each Forward sends messages from one sender number on to one recipient
 * number. The list starts empty.
 */
public class SMSForwardModel {

    private List<Forward> phoneNumbers = new ArrayList<>();

    public List<Forward> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<Forward> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * Gives a new, blank rule; it is not added to the list.
     */
    public Forward createForward() {
        return new Forward();
    }

    /**
     * Both numbers start as empty strings.
     */
    public static class Forward {

        private String sender = "";
        private String recipient = "";

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }
    }
}
