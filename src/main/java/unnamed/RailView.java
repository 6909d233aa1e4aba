package unnamed;

public class RailView {
}
