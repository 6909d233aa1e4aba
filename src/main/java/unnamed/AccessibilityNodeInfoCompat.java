package unnamed;

public class AccessibilityNodeInfoCompat {
}
