package pl.obdafen.cpxlib.models.transmitters.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS texts. Events and phone entries refer to them by position in this list. The list starts
 * empty; loading from memory leaves at least one entry.
 */
public class MessageModel {

    private List<String> messages = new ArrayList<>();

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
