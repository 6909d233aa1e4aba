package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import replacement.ReplacementServer;

/** Runs the app as the start does, for the job tests: the replacement server, the launcher, the views on screen. */
public final class AppHarness {
    public static final ReplacementServer server = startServer();

    private static ReplacementServer startServer() {
        try {
            return ReplacementServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the demo playlist the way the playlist form does, so the app starts with it. */
    public static void savePlaylist() {
        Context context = RuntimeEnvironment.getApplication();
        AccessPolicy.open(context, "ztv_session_secure", "ztv_session").prefs.edit()
                .putString("username", "demo").putString("password", "demo").apply();
        new PreferenceStore(context, 4).setUserHost(server.baseUrl());
    }

    public static WorkspaceActivity launch(boolean withPlaylist) {
        if (withPlaylist) savePlaylist();
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock going on as real time does, until the app's background work has come back and nothing is left to run. */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 4; i++) {
            boolean idle = Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The texts shown, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Settles until the text shows (background work may answer late), for up to about ten seconds; null if it never does. */
    public static TextView await(View view, String text) {
        for (int i = 0; i < 50; i++) {
            settle();
            TextView found = find(view, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Settles until the server has received the request (its "METHOD path?query" start) since the given count of requests. */
    public static boolean awaitRequest(int since, String request) {
        for (int i = 0; i < 50; i++) {
            synchronized (server.requests) {
                for (String r : server.requests.subList(since, server.requests.size())) if (r.startsWith(request)) return true;
            }
            settle();
        }
        return false;
    }

    /** Clicks the text once it shows (background work may answer late), or the nearest clickable view around it, then settles. */
    public static void click(Activity activity, String text) {
        View view = find(root(activity), text);
        if (view == null) view = await(root(activity), text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown: " + texts(root(activity)));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    public static List<EditText> fields(View view) {
        List<EditText> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(fields(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
