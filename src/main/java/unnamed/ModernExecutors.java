/*
 * Each create call makes a new executor that runs tasks one by one, in submission order, on one
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ModernExecutors {
    private ModernExecutors() {
    }

    public static Executor create() {
        return Executors.newSingleThreadExecutor();
    }
}
