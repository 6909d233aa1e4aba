package unnamed;

public class ChannelRefresher {
}
