package unnamed;

public class ProtoTrackMessage {
}
