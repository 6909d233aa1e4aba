package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** The node info a delegate fills in for a view. */
public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo nodeInfo;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}
