package unnamed;

public class AccessibilityActionWrapper {
}
