package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.List;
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

    @Test
    public void withAPlaylistTheDashboardShowsTheServersCatalogue() {
        WorkspaceActivity activity = AppHarness.launch(true);
        assertNotNull(AppHarness.await(AppHarness.root(activity), "Harbor Lights"));
    }
}
