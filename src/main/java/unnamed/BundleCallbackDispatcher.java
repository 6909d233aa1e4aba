/*
 * Relays a bundle to a TaskSource. The kind value is stored, but every kind, known or not, calls
 * setResult with the same bundle.
 */
package unnamed;

import android.os.Bundle;

// Forwards a received bundle to the waiting task source
public final class BundleCallbackDispatcher extends CallbackBase {
    public final int kind;
    public final TaskSource callback;

    public BundleCallbackDispatcher(int kind, TaskSource callback) {
        super(0);
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle r) {
        switch (kind) {
            case 0: callback.setResult(r); break;
            case 1: callback.setResult(r); break;
            default: callback.setResult(r); break;
        }
    }
}
