/*
 * LITE and FULL name the same ProtoFieldFactory instance.
 */
package unnamed;

public final class ProtoFieldFactories {
    public static final ProtoFieldFactory LITE = new ProtoFieldFactory();
    public static final ProtoFieldFactory FULL = LITE;

    private ProtoFieldFactories() {}
}
