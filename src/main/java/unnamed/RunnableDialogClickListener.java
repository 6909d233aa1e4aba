/*
 * Runs the stored Runnable, if there is one, when a dialog button is clicked; the dialog and the
 * button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableDialogClickListener(Runnable action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Both branches do the same thing, so kind does not change the behaviour.
        switch (kind) {
            case 0:
                if (action != null) action.run();
                return;
            default:
                if (action != null) action.run();
                return;
        }
    }
}
