package unnamed;

import com.google.android.gms.common.api.Status;

/** The result of an API call, with its status. */
public interface ResultData {
    Status getStatus();
}
