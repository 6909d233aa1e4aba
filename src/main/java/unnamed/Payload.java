package unnamed;

/** A value a {@link TaggedValue} carries. */
public interface Payload {
}
