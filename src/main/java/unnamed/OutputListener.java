package unnamed;

public class OutputListener {
}
