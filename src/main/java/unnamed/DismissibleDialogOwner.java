package unnamed;

/** Owns a dialog and is told when it is dismissed. */
public class DismissibleDialogOwner {
}
