package unnamed;

import com.google.android.gms.common.api.Status;

/** A result that reports its status through getStatus(). */
public interface StatusReportingResult {
    Status getStatus();
}
