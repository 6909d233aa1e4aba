package unnamed;

public class RailKeyListener {
}
