package pl.obdafen.cpxlib.models.transmitters.events;

/**
 * Groups of events, one per event list of EventListModel and in the same order: inputs, outputs,
 * keypads, status events, tampers, locks and wireless. EventController keeps one list per
 * constant, and the id is what an OPTION intent extra carries to the monitoring and output screens.
 * Moving a constant changes nothing stored, because ids are given explicitly.
 */
public enum EventCategory {
    INPUTS(0),
    OUTPUTS(1),
    KEYPADS(2),
    STATUS(3),
    TAMPERS(4),
    LOCKS(5),
    WIRELESS(6);

    private final int id;

    EventCategory(int id) {
        this.id = id;
    }

    /**
     * An unknown id, such as the -1 default of a missing intent extra, gives null, which callers
     * read as "all categories".
     */
    public static EventCategory valueOf(int id) {
        for (EventCategory category : values()) {
            if (category.id == id)
                return category;
        }
        return null;
    }
}
