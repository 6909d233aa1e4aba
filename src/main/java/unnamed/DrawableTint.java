package unnamed;

public class DrawableTint {
}
