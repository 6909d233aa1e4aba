package unnamed;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmedor.player.workspace.WorkspaceActivity;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.robolectric.Shadows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void withoutAPlaylistTheDashboardWelcomesWithItsSetupButtons() {
        WorkspaceActivity activity = AppHarness.launch(false);
        List<String> texts = AppHarness.texts(AppHarness.root(activity));
        assertTrue(texts.toString(), texts.contains("Add Your First Playlist"));
        assertTrue(texts.contains("Enter Activation Code"));
    }

    /** The hero and the rails come from the server's catalogue, and the hero moves on after 8 s. */
    @Test
    public void withAPlaylistTheDashboardShowsTheServersCatalogue() {
        WorkspaceActivity activity = AppHarness.launch(true);
        assertNotNull(AppHarness.await(activity.contentContainer, "Night Runner"));
        List<String> texts = AppHarness.texts(activity.contentContainer);
        assertTrue(texts.toString(), texts.contains("Recently Added on Xtream") && texts.contains("MOVIE  ·  RECENTLY ADDED"));
        String hero = texts.get(texts.indexOf("MOVIE  ·  RECENTLY ADDED") + 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        texts = AppHarness.texts(activity.contentContainer);
        assertNotEquals(hero, texts.get(texts.indexOf("MOVIE  ·  RECENTLY ADDED") + 1));
    }
}
