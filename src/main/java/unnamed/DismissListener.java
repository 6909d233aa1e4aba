/*
 * Holds a DismissibleDialogOwner so it can be registered as a dialog's dismiss listener; onDismiss
 * changes neither the owner nor the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DismissibleDialogOwner owner;

    public DismissListener(DismissibleDialogOwner owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
