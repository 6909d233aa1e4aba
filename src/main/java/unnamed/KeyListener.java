package unnamed;

import android.view.KeyEvent;

/** Handles a key event; true when it was consumed. */
public interface KeyListener {
    boolean onKey(KeyEvent event);
}
