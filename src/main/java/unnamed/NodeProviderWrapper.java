package unnamed;

import android.view.accessibility.AccessibilityNodeProvider;

/** The virtual-view provider a delegate supplies for a view. */
public final class NodeProviderWrapper {
    public final AccessibilityNodeProvider provider;

    public NodeProviderWrapper(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
