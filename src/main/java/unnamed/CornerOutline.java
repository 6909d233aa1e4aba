package unnamed;

public class CornerOutline {
}
