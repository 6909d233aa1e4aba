package unnamed;

public class ChannelListener {
}
