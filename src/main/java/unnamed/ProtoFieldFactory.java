package unnamed;

public class ProtoFieldFactory {
}
