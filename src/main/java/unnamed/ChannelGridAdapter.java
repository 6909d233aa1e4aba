package unnamed;

public class ChannelGridAdapter {
}
