/*
 * Immutable progress report that gives a step count out of a maximum. It also describes the step
 * by a text, a resource id or a ProgressMesseageEnume value, and can carry a marker object.
 * Markers are matched by identity in is(). tag() returns a marked copy that keeps resId, message,
 * progress and max. Through the private constructor, that copy always has
 * ProgressMesseageEnume.NONE, even if the source event had another value.
 */
package pl.obdafen.cpxlib.models.transmitters.events;

import pl.obdafen.cpxlib.utils.ProgressMesseageEnume;

public class ProgressEvent {
    /**
     * Marker constants that are useful only by reference identity, through tag() and is().
     */
    public static final Object EVENTS_READY = new Object();

    public static final Object EVENTS_BLOCK = new Object();

    private final Integer resId;
    private final String message;
    private final int progress;
    private final int max;
    private final Object flag;
    private final ProgressMesseageEnume progressMessageEnume;

    public ProgressMesseageEnume getProgressMessageEnume() {
        return progressMessageEnume;
    }

    /**
     * A plain text event: resId and flag are null, and the enum value is NONE.
     */
    public ProgressEvent(String message, int progress, int max) {
        this.resId = null;
        this.flag = null;
        this.message = message;
        this.progress = progress;
        this.max = max;
        progressMessageEnume = ProgressMesseageEnume.NONE;
    }
    /**
     * The int id is boxed, so getResId returns a non-null value here.
     */
    public ProgressEvent(int resId, String message, int progress, int max) {
        this.resId = resId;
        this.message = message;
        this.progress = progress;
        this.max = max;
        this.flag = null;
        progressMessageEnume = ProgressMesseageEnume.NONE;
    }

    private ProgressEvent(Integer resId, String message, int progress, int max, Object flag)
    {
        this.resId = resId;
        this.progress = progress;
        this.max = max;
        this.flag = flag;
        this.message = message;
        progressMessageEnume = ProgressMesseageEnume.NONE;
    }

    public ProgressEvent(ProgressMesseageEnume progressMessageEnume, String message, int progress, int max) {
        this.progressMessageEnume = progressMessageEnume;
        this.resId = null;
        this.message = message;
        this.progress = progress;
        this.max = max;
        this.flag = null;
    }



    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public Integer getResId() { return resId; }

    /**
     * Uses ==, not equals. An event that was never tagged has a null flag, so is(null) returns
     * true for it.
     */
    public boolean is(Object flag)
    {
        return this.flag == flag;
    }

    /**
     * For example, message(5, 3, 10).tag(EVENTS_READY) yields resId 5, progress 3, max 10 and a
     * null message, and is(EVENTS_READY) is true.
     */
    public ProgressEvent tag(Object flag)
    {
         return new ProgressEvent(this.resId, this.message, this.progress, this.max, flag);
    }

    public static ProgressEvent message(String message, int progress, int max)
    {
        return new ProgressEvent(message, progress, max);
    }
    /**
     * The message text is null, so a reader of the event must use getResId.
     */
    public static ProgressEvent message(int id, int progress, int max)
    {
        return new ProgressEvent(id, null, progress, max);
    }

    /**
     * Both the message and the resId are null, so only the enum value describes this step.
     */
    public static ProgressEvent message(ProgressMesseageEnume messagePromised, int progress, int max) {
        return new ProgressEvent(messagePromised, null, progress, max);
    }
}
