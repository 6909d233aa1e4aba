package unnamed;

import sun.misc.Unsafe;

/** A compare-and-swap of an object field through Unsafe. */
public final class CasOperation {
    private CasOperation() {}

    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        return unsafe.compareAndSwapObject(target, offset, expected, update);
    }
}
