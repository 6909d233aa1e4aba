/*
 * Wraps OptInOptions as a StatusReportingResult whose status is always Status.l. toString checks
 * that the options are non-null and reports only whether optInStatus equals 1.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class OptInOptionsResult implements StatusReportingResult {
    public final OptInOptions result;

    public OptInOptionsResult(OptInOptions result) {
        this.result = result;
    }

    @Override // unnamed.StatusReportingResult
    public final Status getStatus() {
        return Status.l;
    }

    @Override
    public final String toString() {
        OptInOptions result = this.result;
        ArgumentChecks.checkNotNull(result);
        return "OptInOptionsResultImpl[" + (result.optInStatus == 1) + "]";
    }
}
