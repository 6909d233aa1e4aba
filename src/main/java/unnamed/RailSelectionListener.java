package unnamed;

public class RailSelectionListener {
}
