/*
 * Base for Activity-bound helpers that listen for dialog cancellation; once set, the volatile
 * canceled flag is visible across threads.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class CancelableActivityHelper implements DialogInterface.OnCancelListener {
    public volatile boolean canceled;

    public abstract Activity getActivity();

    public abstract void restoreState(Bundle bundle);

    public abstract void start();

    public abstract void stop();
}
