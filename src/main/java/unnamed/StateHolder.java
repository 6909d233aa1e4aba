/*
 * Holds a volatile state that STATE_UPDATER changes atomically; the name "_state" given to the
 * updater must match the field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder {
    private volatile Object _state;

    public int count;

    public StateHolder(Object initialState) {
        this._state = initialState;
    }

    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
        AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");
}
