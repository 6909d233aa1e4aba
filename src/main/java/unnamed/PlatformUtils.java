package unnamed;

/** What runtime the code is on. */
public final class PlatformUtils {
    private PlatformUtils() {}

    public static boolean isAndroid() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }

    /** Whether the runtime has Conscrypt as its crypto provider. */
    public static boolean isSupportedRuntime() {
        return java.security.Security.getProvider("Conscrypt") != null;
    }
}
