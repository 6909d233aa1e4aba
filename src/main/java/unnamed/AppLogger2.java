package unnamed;

import android.util.Log;

import java.security.SecureRandom;

public final class AppLogger2 {
    private AppLogger2() {
    }

    public static void log(String tag, String message) {
        Log.i("ZTV-" + tag, message);
    }

    /** A random decimal token below bound, as text. */
    public static String generateToken(int bound) {
        return String.valueOf(new SecureRandom().nextInt(bound));
    }
}
