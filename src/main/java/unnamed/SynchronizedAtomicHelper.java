/*
 * Implements AtomicHelper with monitor locks instead of hardware compare-and-set. Each compare
 * method locks the target object, compares the field by identity with the expected value and
 * writes the update only on a match. The getAndClear methods swap in the EMPTY sentinel under the
 * same lock and return the previous value. The two waiter setters write plain fields without
 * locking.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
  @Override
  public final boolean compareAndSetState(FutureBase futureBase, Listeners expected, Listeners update) {
    synchronized (futureBase) {
      if(futureBase.state != expected) {
        return false;
      }
      futureBase.state = update;
    }
    return true;
  }

  @Override
  public final boolean compareAndSetValue(FutureState futureState, Object expected, Object update) {
    synchronized (futureState) {
      if(futureState.value != expected) {
        return false;
      }
      futureState.value = update;
    }
    return true;
  }

  @Override
  public final boolean compareAndSetNext(FutureState futureState, Waiter expected, Waiter update) {
    synchronized (futureState) {
      if(futureState.waiters != expected) {
        return false;
      }
      futureState.waiters = update;
    }
    return true;
  }

  @Override
  public final Listeners getAndClearState(FutureBase futureBase) {
    Listeners cleared = Listeners.EMPTY;
    synchronized (futureBase) {
      Listeners previous = futureBase.state;
      // The sentinel is written only when the field does not already hold it, and the previous
      // value is returned either way.
      if(previous != cleared) {
        futureBase.state = cleared;
      }
      return previous;
    }
  }

  @Override
  public final Waiter getAndClearHead(FutureBase futureBase) {
    Waiter cleared = Waiter.EMPTY;
    synchronized (futureBase) {
      Waiter previous = futureBase.waiters;
      if(previous != cleared) {
        futureBase.waiters = cleared;
      }
      return previous;
    }
  }

  @Override
  public final void setNextWaiter(Waiter waiter, Waiter next) {
    // This is a plain write with no lock and no compare.
    waiter.next = next;
  }

  @Override
  public final void setWaiterThread(Waiter waiter, Thread thread) {
    waiter.thread = thread;
  }
}
