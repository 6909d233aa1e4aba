package unnamed;

public class ry {
}
