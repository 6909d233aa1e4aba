package unnamed;

public class ProtoObject {
}
