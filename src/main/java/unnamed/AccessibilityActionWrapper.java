package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** A custom accessibility action kept on a view's tag. */
public final class AccessibilityActionWrapper {
    public final AccessibilityNodeInfo.AccessibilityAction action;

    public AccessibilityActionWrapper(AccessibilityNodeInfo.AccessibilityAction action) {
        this.action = action;
    }

    public final int getId() {
        return action.getId();
    }
}
