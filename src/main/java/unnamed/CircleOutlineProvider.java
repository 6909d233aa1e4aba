package unnamed;

public class CircleOutlineProvider {
}
