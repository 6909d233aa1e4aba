package unnamed;

public class DialogDismissRelay {
}
