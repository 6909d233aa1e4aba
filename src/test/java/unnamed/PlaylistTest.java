package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private static void fill(WorkspaceActivity a, String server, String user, String pass) {
        List<EditText> f = AppHarness.fields(a.overlayContainer);
        f.get(0).setText(server);
        f.get(1).setText(user);
        f.get(2).setText(pass);
    }

    /** The form refuses an empty field, an unreadable address and a wrong password, tests, then connects and opens the catalogue. */
    @Test
    public void addingAPlaylistChecksTheLoginAndOpensTheCatalogue() {
        WorkspaceActivity a = AppHarness.launch(false);
        AppHarness.click(a, "Add Your First Playlist");
        String url = AppHarness.server.baseUrl();
        fill(a, url, "demo", "");
        AppHarness.click(a, "Test connection");
        assertNotNull(AppHarness.find(a.overlayContainer, "Fill in server URL, username and password."));
        fill(a, "ftp://tv.example", "demo", "demo");
        AppHarness.click(a, "Test connection");
        assertNotNull(AppHarness.find(a.overlayContainer, "Enter a valid server address"));
        fill(a, url, "demo", "wrong");
        AppHarness.click(a, "Test connection");
        assertNotNull(AppHarness.await(a.overlayContainer, "The server refused this username or password."));
        fill(a, url, "demo", "demo");
        AppHarness.click(a, "Test connection");
        assertNotNull(AppHarness.await(a.overlayContainer, "Connection works."));
        assertEquals(null, a.account);
        AppHarness.click(a, "Connect");
        assertNotNull(AppHarness.await(AppHarness.root(a), "Harbor Lights"));
        assertTrue(a.overlays.isEmpty());
        assertEquals("demo", a.account.username);
        assertEquals(url, a.sourceStore.getOwnerHost());
        assertTrue(AppHarness.server.requests.toString(), AppHarness.server.requests.toString().contains("player_api.php?username=demo&password=wrong"));
    }
}
