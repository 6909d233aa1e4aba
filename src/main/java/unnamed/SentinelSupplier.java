package unnamed;

/** A supplier that stands for "already computed" in a memoizing supplier (kind 19); the base of the precomputed-text check. */
public class SentinelSupplier implements ValueSupplier2 {
    public final int kind;

    public SentinelSupplier(int kind) {
        this.kind = kind;
    }

    /** Whether the text is already laid out (PrecomputedText); none is here. */
    public boolean isPrecomputedText(CharSequence text) {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
