/*
 * Fills the shared recent-lines deque from a file in logDirectory, but only when a directory is
 * set, the file is non-empty and the deque is still empty under its lock.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Loads previously captured diagnostics lines from "diagnostics_tail.txt" into the recent-lines
 * buffer while that buffer is still empty, keeping only the newest lines.
 */
public abstract class RecentDiagnostics {
  public static final ArrayDeque recentLines = new ArrayDeque();
  static final int MAX_RECENT_LOG_LINES = 200;
  public static volatile File logDirectory;

  public static void loadDiagnosticsTail() {
    File logDir = logDirectory;
    if (logDir == null) {
      return;
    }
    File file = new File(logDir, "diagnostics_tail.txt");
    if (file.isFile() && file.length() != 0) {
      try {
        // At most the first 64 KiB are read, and a single read call may return fewer bytes.
        byte[] data = new byte[(int) Math.min(file.length(), 65536)];
        int n;
        try (FileInputStream in = new FileInputStream(file)) {
          n = in.read(data);
        }
        if (n > 0) {
          String text = new String(data, 0, n, StandardCharsets.UTF_8);
          ArrayDeque deque = recentLines;
          synchronized (deque) {
            // Loading only into an empty deque keeps it from replacing or duplicating lines
            // already collected.
            if (deque.isEmpty()) {
              for (String line : text.split("\n")) {
                if (!line.isEmpty()) {
                  recentLines.addLast(line);
                  // Trims from the front, so at most 200 of the newest non-empty lines remain.
                  while (recentLines.size() > MAX_RECENT_LOG_LINES) {
                    recentLines.removeFirst();
                  }
                }
              }
            }
          }
        }
      } catch (Throwable unused) {
      }
    }
  }
}
