/*
 * Implements the AtomicHelper operations with AtomicReferenceFieldUpdater instances on the thread
 * and next fields of Waiter and the waiters, state and value fields of FutureState. Swaps leave a
 * TOMBSTONE marker in place of the old list, stores to a waiter use lazySet, and compare-and-set
 * calls go through AtomicUtil.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaterHelper extends AtomicHelper {

    public static final AtomicReferenceFieldUpdater WAITER_THREAD_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread");

    public static final AtomicReferenceFieldUpdater WAITER_NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next");

    public static final AtomicReferenceFieldUpdater FUTURE_WAITERS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Waiter.class, "waiters");

    public static final AtomicReferenceFieldUpdater FUTURE_LISTENERS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Listeners.class, "state");

    public static final AtomicReferenceFieldUpdater FUTURE_VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "value");

    @Override
    public final Listeners getAndSetListeners(FutureBase future) {
        // Atomically takes the listener list and leaves Listeners.TOMBSTONE behind, returning the
        // previous value.
        return (Listeners) FUTURE_LISTENERS_UPDATER.getAndSet(future, Listeners.TOMBSTONE);
    }

    @Override
    public final Waiter getAndSetWaiters(FutureBase future) {
        return (Waiter) FUTURE_WAITERS_UPDATER.getAndSet(future, Waiter.TOMBSTONE);
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter newValue) {
        // lazySet is an ordered store that other threads may see later than a volatile write would
        // make it visible.
        WAITER_NEXT_UPDATER.lazySet(waiter, newValue);
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread newValue) {
        WAITER_THREAD_UPDATER.lazySet(waiter, newValue);
    }

    @Override
    public final boolean casListeners(FutureBase future, Listeners expect, Listeners update) {
        return AtomicUtil.compareAndSet(FUTURE_LISTENERS_UPDATER, future, expect, update);
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        return AtomicUtil.compareAndSet(FUTURE_VALUE_UPDATER, future, expect, update);
    }

    @Override
    public final boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
        return AtomicUtil.compareAndSet(FUTURE_WAITERS_UPDATER, future, expect, update);
    }
}
