package unnamed;

public class WindowAlignmentSpec {
}
