package unnamed;

import com.google.android.gms.common.api.Status;

/** A result that reports its status through a(). */
public interface vw0 {
    Status a();
}
