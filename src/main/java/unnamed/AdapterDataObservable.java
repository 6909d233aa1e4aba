/*
 * Fans adapter change notifications out to every registered AdapterDataObserver, walking the list
 * from last to first so an observer that unregisters during its callback does not shift the ones
 * still to visit. A full change flags the recycler's state as structurally changed and may request
 * a layout. Item changes and removals instead append a one-item op to the recycler's UpdateQueue
 * and record the op type in its updateTypes bitmask.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterDataObservable extends Observable {
    public final boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            RecyclerView recycler = ((AdapterDataObserver) mObservers.get(i)).recyclerView;
            recycler.h(null);
            recycler.n0.structureChanged = true;
            recycler.V(true);
            if (!recycler.l.hasPendingUpdates()) {
                recycler.requestLayout();
            }
        }
    }

    public final void dispatchItemRangeChanged(int posStart) {
        Object payload = null;
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            AdapterDataObserver observer = (AdapterDataObserver) mObservers.get(i);
            RecyclerView recycler = observer.recyclerView;
            recycler.h(null);
            UpdateQueue updateQueue = recycler.l;
            ArrayList op = (ArrayList) updateQueue.pendingUpdates;
            // op type 4: update
            op.add(updateQueue.obtainOp(payload, 4, posStart, 1));
            updateQueue.updateTypes |= 4;
            // Only the op that turns an empty queue into a one-entry queue schedules an update;
            // later ops in the same batch join that pending pass.
            if (op.size() == 1) {
                observer.scheduleUpdate();
            }
        }
    }

    public final void dispatchItemRangeRemoved(int posStart) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            AdapterDataObserver observer = (AdapterDataObserver) mObservers.get(i);
            RecyclerView recycler = observer.recyclerView;
            recycler.h(null);
            UpdateQueue updateQueue = recycler.l;
            ArrayList op = (ArrayList) updateQueue.pendingUpdates;
            // op type 2: remove
            op.add(updateQueue.obtainOp(null, 2, posStart, 1));
            updateQueue.updateTypes |= 2;
            if (op.size() == 1) {
                observer.scheduleUpdate();
            }
        }
    }
}
