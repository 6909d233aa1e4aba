package unnamed;

public class CastDialogDismissListener {
}
