package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class AppLogger2 {
    private AppLogger2() {
    }

    /** To the system log and the newest lines that crash reports carry (RecentDiagnostics, kept in its tail file). */
    public static void log(String tag, String message) {
        Log.i("ZTV-" + tag, message);
        synchronized (RecentDiagnostics.recentLines) {
            RecentDiagnostics.recentLines.addLast(tag + ": " + message);
            while (RecentDiagnostics.recentLines.size() > RecentDiagnostics.MAX_RECENT_LOG_LINES) RecentDiagnostics.recentLines.removeFirst();
            File dir = RecentDiagnostics.logDirectory;
            if (dir == null) return;
            StringBuilder tail = new StringBuilder();
            for (Object line : RecentDiagnostics.recentLines) tail.append(line).append('\n');
            try (FileOutputStream out = new FileOutputStream(new File(dir, "diagnostics_tail.txt"))) {
                out.write(tail.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
    }

    /** A random decimal token below bound, as text. */
    public static String generateToken(int bound) {
        return String.valueOf(new SecureRandom().nextInt(bound));
    }
}
