package unnamed;

/** An enum verifier: the object a message info lists after an enum field. */
public interface ProtoEnumValue {
}
