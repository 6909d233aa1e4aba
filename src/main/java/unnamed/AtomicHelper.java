/*
 * Holds three unrelated groups. The first is compare-and-set operations on futures, declared under
 * two names that forward to each other. The second is static helpers for set equality and hashing
 * and for live transformed or filtered list views. The third is crash reporting: an installed
 * default handler writes each uncaught exception to files/crashes as JSON, and a single background
 * thread runs TaskDispatcher opcode 4 with the login to upload the kept reports.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The compare-and-set strategy of the futures (two families of names, each mapped on the other),
 * set and list helpers, and the crash reports: a crash is kept as a JSON file in files/crashes
 * and uploaded to {base}/crash.php with the playlist login (TaskDispatcher opcode 4).
 */
public abstract class AtomicHelper {
    /**
     * A single thread runs the uploads one at a time, in the order they were submitted.
     */
    private static final Executor UPLOADS = Executors.newSingleThreadExecutor();

    /**
     * Each pair of names forwards to the other, so a subclass must override at least one method of
     * every pair. Otherwise a call recurses until the stack overflows.
     */
    public boolean compareAndSetState(FutureBase future, Listeners expected, Listeners update) {
        return casListeners(future, expected, update);
    }

    public boolean casListeners(FutureBase future, Listeners expected, Listeners update) {
        return compareAndSetState(future, expected, update);
    }

    public boolean compareAndSetValue(FutureState future, Object expected, Object update) {
        return casValue(future, expected, update);
    }

    public boolean casValue(FutureState future, Object expected, Object update) {
        return compareAndSetValue(future, expected, update);
    }

    public boolean compareAndSetNext(FutureState future, Waiter expected, Waiter update) {
        return casWaiters(future, expected, update);
    }

    public boolean casWaiters(FutureState future, Waiter expected, Waiter update) {
        return compareAndSetNext(future, expected, update);
    }

    public Listeners getAndClearState(FutureBase future) {
        return getAndSetListeners(future);
    }

    public Listeners getAndSetListeners(FutureBase future) {
        return getAndClearState(future);
    }

    public Waiter getAndClearHead(FutureBase future) {
        return getAndSetWaiters(future);
    }

    public Waiter getAndSetWaiters(FutureBase future) {
        return getAndClearHead(future);
    }

    public void setNextWaiter(Waiter waiter, Waiter next) {
        setWaiterNext(waiter, next);
    }

    public void setWaiterNext(Waiter waiter, Waiter next) {
        setNextWaiter(waiter, next);
    }

    /**
     * This is the only abstract member. Every other operation depends on a subclass overriding one
     * name of its pair.
     */
    public abstract void setWaiterThread(Waiter waiter, Thread thread);

    /**
     * This follows the Set.equals rule of same size plus containsAll. A null or incompatible
     * element makes containsAll throw, and that case answers false.
     */
    public static boolean setEquals(Set set, Object other) {
        if (set == other) return true;
        if (!(other instanceof Set)) return false;
        Set that = (Set) other;
        try {
            return set.size() == that.size() && set.containsAll(that);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /**
     * This matches the Set.hashCode rule: the sum of the element hashes, with null counting as 0
     * and overflow wrapping. For example, {1, 2} gives 3.
     */
    public static int computeHashCode(Set set) {
        int hash = 0;
        for (Object element : set) hash += element != null ? element.hashCode() : 0;
        return hash;
    }

    /** A live view of list with function applied to each element. */
    public static List transform(List list, KeyFunction function) {
        // The function runs on every get and nothing is cached. AbstractList makes the view
        // read-only, so set and add throw UnsupportedOperationException.
        return new AbstractList() {
            @Override
            public Object get(int index) {
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }

    /** A live view of the elements of list that predicate accepts; removals reach list. */
    public static Collection filter(List list, ItemPredicate predicate) {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                return new FilterIterator(list.iterator(), predicate);
            }

            // size walks the whole list and tests every element on each call, so it costs time in
            // proportion to the list's length.
            @Override
            public int size() {
                int size = 0;
                for (Object element : list) {
                    if (predicate.apply(element)) size++;
                }
                return size;
            }

            @Override
            public boolean add(Object element) {
                // An element the predicate refuses is rejected, so the view never holds anything
                // outside its filter.
                if (!predicate.apply(element)) throw new IllegalArgumentException();
                return list.add(element);
            }
        };
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static String encodeParam(String value) {
        try {
            // null is encoded as an empty value. Every JVM must support UTF-8, so the catch exists
            // only to satisfy the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs an application/x-www-form-urlencoded body and returns the reply text. */
    public static String postFormData(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection may take up to 15 s to open and each read up to 20 s, so a slow
            // server fails with an exception instead of hanging the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For a status of 400 or more the body comes from the error stream, which can be null.
            // That is why the read is guarded.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) != -1) reply.write(buffer, 0, n);
                }
            }
            // The body of a failed request is read and then discarded, and the exception carries
            // only the status.
            if (status >= 400) throw new IOException("HTTP " + status);
            return reply.toString("UTF-8");
        } finally {
            // The connection is released in finally, on success and on every exception alike.
            connection.disconnect();
        }
    }

    /** Keeps a crash of the app as files/crashes/crash_<time>.json until it is uploaded. */
    public static void recordCrash(Context context, Throwable error) {
        try {
            StringBuilder diagnostics = new StringBuilder();
            // The recent diagnostic lines are copied under the list's own lock, so they are read
            // as one consistent snapshot.
            synchronized (RecentDiagnostics.recentLines) {
                for (Object line : RecentDiagnostics.recentLines) diagnostics.append(line).append('\n');
            }
            StringWriter stack = new StringWriter();
            error.printStackTrace(new PrintWriter(stack));
            long now = System.currentTimeMillis();
            JSONObject report = new JSONObject();
            report.put("stack", stack.toString());
            report.put("exception_class", error.getClass().getName());
            report.put("exception_message", String.valueOf(error.getMessage()));
            report.put("app_version", "0.4.19-touch");
            report.put("version_code", 55);
            report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            report.put("device_id", AccessPolicy.open(context.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs.getString("device_id", ""));
            report.put("diagnostics", diagnostics.toString());
            // The hash covers only the stack trace, so two crashes with identical traces get the
            // same hash.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(stack.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            // %02x turns each byte into two hex digits, a negative byte included (for example -1
            // gives "ff"). A SHA-256 digest therefore becomes 64 characters.
            for (byte b : digest) hash.append(String.format("%02x", b));
            report.put("hash", hash.toString());
            // client_ts is in seconds, while the file name below uses milliseconds.
            report.put("client_ts", now / 1000L);
            File dir = new File(context.getFilesDir(), "crashes");
            dir.mkdirs();
            // The file name uses the millisecond time, so two crashes in the same millisecond
            // share a name and the second one replaces the first.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + now + ".json"))) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.w("crash", "could not record a crash", e);
        }
    }

    /** Records every uncaught crash from now on and uploads the kept ones for this login. */
    public static void bindSession(Context context, String baseUrl, Account account) {
        Context app = context.getApplicationContext();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof test keeps repeated binds from wrapping the handler again. The previous
        // handler is kept so it still runs after each crash is recorded.
        if (!(previous instanceof CrashRecorder)) Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(app, previous));
        // Uploads run only when both the base URL and the account are known. Recording crashes
        // does not need either.
        if (baseUrl != null && account != null) UPLOADS.execute(new TaskDispatcher(app, baseUrl, account, 4));
    }

    /** Uploads the kept reports now (each carries the diagnostics of its time). */
    public static void sendReport(WorkspaceActivity activity, String baseUrl, RecentDiagnostics diagnostics) {
        // The login is taken from the activity. Without it nothing is uploaded and the reports
        // stay on disk.
        if (baseUrl != null && activity.account != null) {
            UPLOADS.execute(new TaskDispatcher(activity.getApplicationContext(), baseUrl, activity.account, 4));
        }
    }

    private static final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Thread.UncaughtExceptionHandler next;

        CrashRecorder(Context context, Thread.UncaughtExceptionHandler next) {
            this.context = context;
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            // The crash is written first, because the next handler, such as the platform default,
            // may end the process.
            recordCrash(context, error);
            if (next != null) next.uncaughtException(thread, error);
        }
    }
}
