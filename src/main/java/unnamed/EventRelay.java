package unnamed;

import android.os.Handler;
import android.widget.EditText;

/**
 * Relays events to a listener on the listener's handler (a renderer's audio events), or holds
 * the emoji state of a text field (watcher).
 */
public final class EventRelay {
    public final Handler handler;
    public final Object listener;
    public final TextWatcherHelper watcher;

    public EventRelay(Handler handler, Object listener) {
        this.handler = listener != null ? handler : null;
        this.listener = listener;
        this.watcher = null;
    }

    public EventRelay(EditText editText) {
        this.handler = null;
        this.listener = null;
        this.watcher = new TextWatcherHelper(editText);
    }
}
