package unnamed;

public class WatchRecord {
}
