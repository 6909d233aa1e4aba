package unnamed;

/** The cast context as session analytics see it. */
public final class cn1 {
}
