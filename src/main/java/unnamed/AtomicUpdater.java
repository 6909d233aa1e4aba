/*
 * Implements the LocaleFlags operations with plain field writes and lock-based compare-and-set.
 * Each cas method locks on the holder, writes the new value only if the current one is the same
 * reference as expected, and reports whether it wrote. The waiter setters write without locking.
 */
package unnamed;

/**
 * CAS updaters using synchronized blocks.
 */
public final class AtomicUpdater extends LocaleFlags {
    @Override
    public final void setWaiterNext(Waiter node, Waiter next) {
        node.next = next;
    }

    @Override
    public final void setWaiterThread(Waiter node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean casListener(AsyncValue holder, Listener expected, Listener update) {
        synchronized (holder) {
            // Compares references with !=, not equals, so an equal but distinct object counts as a
            // mismatch.
            if (holder.listener != expected) return false;
            holder.listener = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(AsyncValue holder, Object expected, Object update) {
        synchronized (holder) {
            if (holder.value != expected) return false;
            holder.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(AsyncValue holder, Waiter expected, Waiter update) {
        synchronized (holder) {
            if (holder.waiters != expected) return false;
            holder.waiters = update;
            return true;
        }
    }
}
