package unnamed;

public class ProtoStringMessageBuilder {
}
