/*
 * Holds one optional output-active time and a map from an Integer key to an InputState, which is a
 * triple of three Integer values. timeOfOutputActive is null until set, and the map starts empty.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import java.util.HashMap;
import java.util.Map;

import pl.obdafen.cpxlib.utils.Triplet;

public class OutputAdvModel {

    /**
     * Non-static, so each InputState needs an enclosing OutputAdvModel to be created.
     */
    public class InputState extends Triplet<Integer, Integer, Integer> {
        public InputState(Integer a, Integer b, Integer c) {
            super(a, b, c);
        }
    }

    private Double timeOfOutputActive;
    private Map<Integer, InputState> inputState = new HashMap<>();

    public Double getTimeOfOutputActive() {
        return timeOfOutputActive;
    }

    public void setTimeOfOutputActive(Double time) {
        this.timeOfOutputActive = time;
    }

    public Map<Integer, InputState> getInputState() {
        return inputState;
    }

    public void setInputState(Map<Integer, InputState> inputState) {
        this.inputState = inputState;
    }
}
