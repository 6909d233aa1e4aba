package unnamed;

public class RowItem {
}
