package unnamed;

public class ChannelLoadResult {
}
