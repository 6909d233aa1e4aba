package unnamed;

public class ProtoPayloadBuilder {
}
