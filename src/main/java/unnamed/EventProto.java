package unnamed;

public class EventProto {
}
