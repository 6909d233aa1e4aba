package unnamed;

public class RowFocusListener {
}
