package pl.obdafen.cpxlib.models.transmitters.events;

/**
 * MONITORING_AND_NOTIFICATION covers both of the first two, so a check for either one must also
 * accept it.
 */
public enum EventVisibility {
    // event is visible as event of partitions in client
    MONITORING,
    // event is visible in types of events to notify (it can be set in additional options)
    NOTIFICATION,
    // event has 2 functions, it is visible in a list when notification is set or it has to move to monitoring
    MONITORING_AND_NOTIFICATION,
    // event is currently only in the list, but is neither visible or selectable
    NONE
}
