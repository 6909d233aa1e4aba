package unnamed;

public class ChannelOrderComparator {
}
