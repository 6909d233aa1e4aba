package unnamed;

public class RowHost {
}
