/*
 * Describes one phone-line entry: its index, a DTMF number string, a protocol index, a handshake
 * delay and three flags. The only constructor takes the index, so every entry is created with one;
 * PhoneLineModel uses 1 and 2. Setters store values unchecked, and each flag has both a get and an
 * is accessor returning the same field.
 */
package pl.obdafen.cpxlib.models.transmitters.phoneline;

public class PhoneLineNumberModel {

    /**
     * Set by the constructor but still changeable through setIndex, so nothing keeps indexes
     * unique within a list.
     */
    private int index;
    /**
     * Starts non-null, so getPhoneNumberDTMF returns a string until null is set.
     */
    private String phoneNumberDTMF = "";
    private int protocolIndex;
    /**
     * A boxed Double starting at 0.0; a null set here unboxes with NullPointerException.
     */
    private Double handshakeDelay = 0d;
    private boolean disableCrcChecking;
    private boolean enableSmsSending;
    private boolean dontTransmitData;

    public PhoneLineNumberModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProtocolIndex(int protocolIndex) {
        this.protocolIndex = protocolIndex;
    }

    public int getProtocolIndex() {
        return protocolIndex;
    }

    public void setPhoneNumberDTMF(String phoneNumberDTMF) {
        this.phoneNumberDTMF = phoneNumberDTMF;
    }

    public String getPhoneNumberDTMF() {
        return phoneNumberDTMF;
    }

    public Double getHandshakeDelay() {
        return handshakeDelay;
    }

    public void setHandshakeDelay(Double handshakeDelay) {
        this.handshakeDelay = handshakeDelay;
    }

    /**
     * Same field as isDisableCrcChecking; the two other flags below follow the same get and is
     * pattern.
     */
    public boolean getDisableCrcChecking() {
        return disableCrcChecking;
    }

    public boolean isDisableCrcChecking() {
        return disableCrcChecking;
    }

    public void setDisableCrcChecking(boolean disableCrcChecking) {
        this.disableCrcChecking = disableCrcChecking;
    }

    public boolean getEnableSmsSending() {
        return enableSmsSending;
    }

    public boolean isEnableSmsSending() {
        return enableSmsSending;
    }

    public void setEnableSmsSending(boolean enableSmsSending) {
        this.enableSmsSending = enableSmsSending;
    }

    public boolean getDontTransmitData() {
        return dontTransmitData;
    }

    public boolean isDontTransmitData() {
        return dontTransmitData;
    }

    public void setDontTransmitData(boolean dontTransmitData) {
        this.dontTransmitData = dontTransmitData;
    }
}
