package unnamed;

public class ProtoFieldWriter {
}
