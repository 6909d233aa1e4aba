package unnamed;

public class WatchProgressStore {
}
