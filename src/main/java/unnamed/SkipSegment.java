package unnamed;

public class SkipSegment {
}
