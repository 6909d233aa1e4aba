package unnamed;

public class ProtoRawMessage {
}
