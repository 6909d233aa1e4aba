package unnamed;

public class ChannelKeyResolver {
}
