/*
 * Runnable that requests input focus for the stored EditText each time it runs and does nothing
 * else.
 */
package unnamed;

import android.widget.EditText;

public final class FocusRunnable2 implements Runnable {
    public final int token;
    public final EditText editText;

    public FocusRunnable2(EditText editText, int token) {
        this.token = token;
        this.editText = editText;
    }
 
    @Override
    public final void run() {
        int i = token;
        editText.requestFocus();
    }
}
