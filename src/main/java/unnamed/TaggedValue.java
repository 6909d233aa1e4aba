/*
 * Immutable pair of a Payload and an int tag, with one shared ObjectPool built with 26.
 */
package unnamed;

public final class TaggedValue {

    public static final ObjectPool POOL = new ObjectPool(26);
    public final Payload value;
    public final int tag;

    public TaggedValue(Payload value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
