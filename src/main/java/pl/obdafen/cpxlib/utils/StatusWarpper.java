package pl.obdafen.cpxlib.utils;

/**
 * Mutable status shared between a long running device task and whoever may cancel it. It starts
 * as NONE; setting CANCEL asks the task to stop at its next check. The field is volatile because
 * the task and the canceller run on different threads.
 */
public class StatusWarpper {

    public enum Status {
        NONE,
        CANCEL
    }

    private volatile Status status = Status.NONE;

    public StatusWarpper() {
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
