package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
	public static boolean casObjectRetry(Unsafe unsafe, FutureState fs, long offset, Object expected, Object update) {
        while (!CasOperation.compareAndSwap(unsafe, fs, offset, expected, update)) {
            // a failed swap is retried while the field still holds the expected value
            if (unsafe.getObject(fs, offset) == expected) {
                continue;
            }

            return false;
        }

        return true;
    }
}
