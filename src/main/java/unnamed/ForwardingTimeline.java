package unnamed;

public class ForwardingTimeline {
}
