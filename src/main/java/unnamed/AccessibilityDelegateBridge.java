/*
 * Only two calls change their arguments on the way to the wrapper. Node info is wrapped in a new
 * AccessibilityNodeInfoCompat on each call. The node provider is taken out of its
 * NodeProviderWrapper.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/** The platform delegate set on a view; hands every call to its wrapper. */
public final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {
    final AccessibilityDelegateWrapper wrapper;

    public AccessibilityDelegateBridge(AccessibilityDelegateWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return wrapper.dispatchPopulateEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        NodeProviderWrapper provider = wrapper.getNodeProvider(host);
        // When the wrapper supplies no provider, null is returned, and the host keeps the
        // platform's default node handling.
        return provider == null ? null : provider.provider;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        wrapper.initializeEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The wrapper is made around the platform's own info object, so anything set on nodeInfo
        // lands on the object the platform reads.
        wrapper.initializeNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        wrapper.populateEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // The returned boolean decides whether the child's event is passed on; the wrapper's
        // answer is returned unchanged.
        return wrapper.requestSendEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return wrapper.performAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        wrapper.sendEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        wrapper.sendEventUnchecked(host, event);
    }
}
