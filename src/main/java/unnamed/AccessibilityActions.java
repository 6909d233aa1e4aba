package unnamed;

public class AccessibilityActions {
}
