/*
 * Turns key-down presses of the number keys 0 to 9 into digit strings and passes them to the pad
 * that kind selects; key-up events and all other keys go unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Lets the remote's number keys type into a PIN pad: 0 = PinDialog, 1 = PinPadView. */
public final class BackKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object pad;

    public BackKeyListener(int kind, Object pad) {
        this.kind = kind;
        this.pad = pad;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            return false;
        }
        // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_7 minus KEYCODE_0 gives "7".
        String digit = String.valueOf(keyCode - KeyEvent.KEYCODE_0);
        if (kind == 0) ((PinDialog) pad).onKeyPressed(digit);
        else ((PinPadView) pad).onDigit(digit);
        return true;
    }
}
