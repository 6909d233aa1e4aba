package unnamed;

public class PlayerDialogListener {
}
