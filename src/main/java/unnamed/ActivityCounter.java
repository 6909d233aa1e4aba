package unnamed;

public class ActivityCounter {
}
