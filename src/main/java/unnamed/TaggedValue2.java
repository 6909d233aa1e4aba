package unnamed;

/**
 * Immutable pair of an integer tag and a value.
 */
public final class TaggedValue2 {
    public final int tag;
    public final Object payload;

    public TaggedValue2(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}
