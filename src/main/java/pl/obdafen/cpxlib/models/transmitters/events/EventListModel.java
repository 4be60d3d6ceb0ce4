/*
 * Holds the events read for one device in three forms: separate lists per kind (inputs, outputs,
 * keypads, tampers and so on), a map of events by category, and one flat list. It also holds the
 * user SMS test timeout settings and a test message id. Only the device type is fixed by the
 * constructor; the per-kind lists stay null until their setters run. Getters return the stored
 * references, so callers that change a returned list change this model.
 */
package pl.obdafen.cpxlib.models.transmitters.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;

public class EventListModel {

    private List<EventModel> inputs;
    private List<EventModel> outputs;
    private List<EventModel> keypads;
    private List<EventModel> statusEvents;
    private List<EventModel> tampers;
    private List<EventModel> locks;
    private List<EventModel> wireless;
    /**
     * Set once in the constructor and never changed.
     */
    private final DeviceType deviceType;
    /**
     * Stored as given, with no range check; whether it applies is kept separately in
     * usersmsTestTimeoutEnable.
     */
    private long usersmsTestTimeout;
    private boolean usersmsTestTimeoutEnable;
    /**
     * Null means no test message id has been set; setTestMsgId(null) clears it again.
     */
    private Integer testMsgId = null;

    // events grouped by category
    HashMap<EventCategory, List<EventModel>> events = new HashMap<>();

    /**
     * Starts empty and has no setter, so it is filled by adding to the list that getAllEventsList
     * returns, which is this same object.
     */
    List<EventModel> allEventsList = new ArrayList<>();

    public EventListModel(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public HashMap<EventCategory, List<EventModel>> getEvents() {
        return events;
    }

    public List<EventModel> getAllEventsList() {
        return allEventsList;
    }

    /**
     * Replaces the whole map reference; allEventsList and the per-kind lists are not changed by
     * this call, so keeping them consistent is up to the caller.
     */
    public void setEvents(HashMap<EventCategory, List<EventModel>> events) {
        this.events = events;
    }

    public List<EventModel> getStatusEvents() {
        return statusEvents;
    }

    public void setStatusEvents(List<EventModel> statusEvents) {
        this.statusEvents = statusEvents;
    }

    public List<EventModel> getInputs() {
        return inputs;
    }

    public void setInputs(List<EventModel> inputs) {
        this.inputs = inputs;
    }

    public List<EventModel> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<EventModel> outputs) {
        this.outputs = outputs;
    }

    /**
     * Accessor for the tampers list; the setter below replaces it.
     */
    public List<EventModel> getEventModelampers() {
        return tampers;
    }

    public void setEventModelampers(List<EventModel> tampers) {
        this.tampers = tampers;
    }

    public List<EventModel> getLocks() {
        return locks;
    }

    public void setLocks(List<EventModel> locks) {
        this.locks = locks;
    }

    public List<EventModel> getWireless() {
        return wireless;
    }

    public void setWireless(List<EventModel> wireless) {
        this.wireless = wireless;
    }

    public List<EventModel> getKeypads() {
        return keypads;
    }

    public void setKeypads(List<EventModel> keypads) {
        this.keypads = keypads;
    }

    public void setUsersmsTestTimeout(long usersmsTestTimeout) {
        this.usersmsTestTimeout = usersmsTestTimeout;
    }

    public long getUsersmsTestTimeout() {
        return usersmsTestTimeout;
    }

    public void setUsersmsTestTimeoutEnable(boolean usersmsTestTimeoutEnable) {
        this.usersmsTestTimeoutEnable = usersmsTestTimeoutEnable;
    }

    public boolean getUsersmsTestTimeoutEnable() {
        return usersmsTestTimeoutEnable;
    }

    public Integer getTestMsgId() {
        return testMsgId;
    }

    public void setTestMsgId(Integer testMsgId) {
        this.testMsgId = testMsgId;
    }
}
