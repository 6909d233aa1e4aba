/*
 * Accessibility delegate for a RecyclerView's child views. Each callback goes to the per-view
 * delegate stored in itemDelegates, or falls back to the platform delegate or the base class when
 * the view has none. The WeakHashMap holds views as weak keys, so entries disappear once a view is
 * garbage collected. Node setup and actions first check K() and the layout manager; when K() is
 * true or no layout manager is attached, item delegates are bypassed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final RecyclerViewDelegate recyclerViewDelegate;
    public final WeakHashMap itemDelegates = new WeakHashMap();

    public RecyclerViewAccessibilityDelegate(RecyclerViewDelegate delegate) {
        this.recyclerViewDelegate = delegate;
    }

    /**
     * Item delegates receive the AccessibilityNodeInfoCompat itself, while the platform fallback
     * receives its unwrapped nodeInfo.
     */
    @Override
    public final void initializeNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        RecyclerViewDelegate owner = this.recyclerViewDelegate;
        RecyclerView recyclerView = owner.recyclerView;
        AccessibilityNodeInfo accessibilityNodeInfoCompat = info.nodeInfo;

        // When this guard is false, the layout manager's c0 fills the node first, and the item
        // delegate or platform call then works on the same info.
        if (recyclerView.K() || recyclerView.getLayoutManager() == null) {
            this.delegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfoCompat);
        } else {
            recyclerView.getLayoutManager().c0(v, info);
            AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(v);
            if (itemDelegate != null) {
                itemDelegate.initializeNodeInfo(v, info);
            } else {
                this.delegate.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfoCompat);
            }
        }
    }

    @Override
    public final boolean performAction(View v, int i, Bundle args) {
        RecyclerViewDelegate owner = this.recyclerViewDelegate;
        RecyclerView recyclerView = owner.recyclerView;
        // Same guard as initializeNodeInfo: with K() true or no layout manager, only the base
        // class handles the action.
        if (recyclerView.K() || recyclerView.getLayoutManager() == null) {
            return super.performAction(v, i, args);
        }

        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(v);
        // A true result from the item delegate or the base class returns true; otherwise the
        // method returns false.
        if (itemDelegate != null ? itemDelegate.performAction(v, i, args) : super.performAction(v, i, args)) {
            return true;
        }

        ViewRecycler actions = recyclerView.getLayoutManager().b.j;
        return false;
    }

    @Override
    public final boolean dispatchPopulateEvent(View v, AccessibilityEvent event) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(v);
        if (itemDelegate != null) {
            return itemDelegate.dispatchPopulateEvent(v, event);
        }
        // This fallback and the one in requestSendEvent call the platform delegate directly, while
        // the other callbacks fall back to the superclass.
        return this.delegate.dispatchPopulateAccessibilityEvent(v, event);
    }

    @Override
    public final NodeProviderWrapper getNodeProvider(View v) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(v);
        if (itemDelegate != null) {
            return itemDelegate.getNodeProvider(v);
        }
        return super.getNodeProvider(v);
    }

    @Override
    public final void initializeEvent(View v, AccessibilityEvent event) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(v);
        if (itemDelegate != null) {
            itemDelegate.initializeEvent(v, event);
        } else {
            super.initializeEvent(v, event);
        }
    }

    @Override
    public final void populateEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(host);
        if (itemDelegate != null) {
            itemDelegate.populateEvent(host, event);
        } else {
            super.populateEvent(host, event);
        }
    }

    @Override
    public final boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // The lookup uses the host, the parent passed here, not the child.
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(host);
        if (itemDelegate != null) {
            return itemDelegate.requestSendEvent(host, child, event);
        }
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public final void sendEvent(View host, int eventType) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(host);
        if (itemDelegate != null) {
            itemDelegate.sendEvent(host, eventType);
        } else {
            super.sendEvent(host, eventType);
        }
    }

    @Override
    public final void sendEventUnchecked(View host, AccessibilityEvent event) {
        AccessibilityDelegateWrapper itemDelegate = (AccessibilityDelegateWrapper) this.itemDelegates.get(host);
        if (itemDelegate != null) {
            itemDelegate.sendEventUnchecked(host, event);
        } else {
            super.sendEventUnchecked(host, event);
        }
    }
}
