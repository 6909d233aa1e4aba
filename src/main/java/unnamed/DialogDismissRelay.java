package unnamed;

import android.content.DialogInterface;

/** Tells a dismiss listener later (TaskDispatcher2 kind 0), with no dialog. */
public final class DialogDismissRelay {
    public final DialogInterface.OnDismissListener dismissListener;

    public DialogDismissRelay(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
