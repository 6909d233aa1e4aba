package unnamed;

public class DurationSeekMap {
}
