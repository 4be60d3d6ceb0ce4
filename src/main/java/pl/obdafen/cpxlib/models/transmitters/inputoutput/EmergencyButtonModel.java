/*
 * Holds settings for three emergency kinds: fire, help and panic. Each kind has a nullable on flag
 * and a list of per-output Boolean flags. The class has no logic, and its getters hand back the
 * live lists, so callers that add to them change the model directly.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import java.util.ArrayList;
import java.util.List;

public class EmergencyButtonModel {

    private Boolean fireOn;
    /**
     * The 3 is only an initial capacity. Every list starts empty and has no output entries until a
     * caller adds them or replaces the list.
     */
    private List<Boolean> fireOutputs = new ArrayList<>(3);

    private Boolean helpOn;
    private List<Boolean> helpOutputs = new ArrayList<>(3);

    private Boolean panicOn;
    private List<Boolean> panicOutputs = new ArrayList<>(3);

    public Boolean getFireOn() {
        return fireOn;
    }

    public void setFireOn(Boolean fireOn) {
        this.fireOn = fireOn;
    }

    public List<Boolean> getFireOutputs() {
        return fireOutputs;
    }

    public void setFireOutputs(List<Boolean> fireOutputs) {
        this.fireOutputs = fireOutputs;
    }

    public Boolean getHelpOn() {
        return helpOn;
    }

    public void setHelpOn(Boolean helpOn) {
        this.helpOn = helpOn;
    }

    public List<Boolean> getHelpOutputs() {
        return helpOutputs;
    }

    public void setHelpOutputs(List<Boolean> helpOutputs) {
        this.helpOutputs = helpOutputs;
    }

    public Boolean getPanicOn() {
        return panicOn;
    }

    public void setPanicOn(Boolean panicOn) {
        this.panicOn = panicOn;
    }

    public List<Boolean> getPanicOutputs() {
        return panicOutputs;
    }

    public void setPanicOutputs(List<Boolean> panicOutputs) {
        this.panicOutputs = panicOutputs;
    }

}
