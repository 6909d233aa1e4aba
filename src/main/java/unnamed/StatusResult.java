/*
 * Wraps a Status as a queue result. The kind it stores is never read by getStatus.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** A result that carries only its status. */
public final class StatusResult implements QueueResult {
    public final Status status;
    public final int kind;

    public StatusResult(Status status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
