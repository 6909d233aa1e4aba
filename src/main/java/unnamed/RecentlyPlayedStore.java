package unnamed;

public class RecentlyPlayedStore {
}
