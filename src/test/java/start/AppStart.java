/*
 * Drives the workspace activity through a first start: settles, captures and prints the welcome
 * screen, fills the playlist form with the shared server's address and the demo login, waits for a
 * catalogue title, then captures and prints the dashboard.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import replacement.ReplacementServer;
import unnamed.AppHarness;

/**
 * The start: runs the app as its users would, in Robolectric, against the replacement server.
 * Writes the welcome screen, adds the demo playlist through the app's own form, and writes the
 * dashboard it then shows. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        ReplacementServer server = AppHarness.server;
        // setup() runs the activity through create, start and resume, so the window is laid out
        // before the first capture.
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        AppHarness.settle();
        View root = activity.getWindow().getDecorView();
        shoot(root, "target/screen-welcome.png");
        printTexts(root);
        AppHarness.click(activity, "Add Your First Playlist");
        // The overlay's fields are taken in layout order: the first gets the server's address, the
        // next two the demo user name and password.
        List<EditText> fields = AppHarness.fields(activity.overlayContainer);
        fields.get(0).setText(server.baseUrl());
        fields.get(1).setText("demo");
        fields.get(2).setText("demo");
        AppHarness.click(activity, "Connect");
        // Settles between checks until a catalogue title is shown, so the second capture holds the
        // loaded dashboard.
        AppHarness.await(root, "Night Runner");
        AppHarness.settle();
        shoot(root, "target/screen.png");
        printTexts(root);
        // The server is the harness's shared static instance, so stopping it ends it for anything
        // else run later in the same process.
        server.stop();
    }

    public static void shoot(View root, String file) throws Exception {
        // The bitmap takes the root's laid-out size, so the view must already be measured; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so only on-screen text is
        // printed, depth first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
