package unnamed;

import android.net.Uri;

/** Asked whether a failed resource may be served again by another location; unregister() stops asking. */
public interface LoadCallback2 {
    boolean canServe(Uri url, FontFamilyResult currentFailure, boolean polite);

    void unregister();
}
