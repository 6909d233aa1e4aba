package unnamed;

public class ChannelSlot {
}
