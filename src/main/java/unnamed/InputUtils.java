package unnamed;

/** Normalizes what the user typed. */
public final class InputUtils {
    private InputUtils() {}

    /** The typed e-mail address without surrounding blanks, or null when none was typed. */
    public static String normalizeDeviceId(String input) {
        if (input == null) {
            return null;
        }
        String trimmed = input.trim();
        return trimmed.isEmpty() || trimmed.indexOf('@') <= 0 ? null : trimmed;
    }
}
