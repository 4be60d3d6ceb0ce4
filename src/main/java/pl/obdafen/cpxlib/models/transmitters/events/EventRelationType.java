package pl.obdafen.cpxlib.models.transmitters.events;

/**
 * Moving a constant changes ordinal() values, so add new kinds after PARTITION.
 */
public enum EventRelationType {
    // not related with input, output or partition
    NONE,
    // related with input
    INPUT,
    // related with output
    OUTPUT,
    // related with partition
    PARTITION
}
