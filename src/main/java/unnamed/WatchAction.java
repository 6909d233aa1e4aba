package unnamed;

public class WatchAction {
}
