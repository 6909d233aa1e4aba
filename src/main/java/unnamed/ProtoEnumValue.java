package unnamed;

public interface ProtoEnumValue {
}
