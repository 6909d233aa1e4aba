package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SourcesTest {
    private static void tap(WorkspaceActivity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        AppHarness.root(a).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        AppHarness.settle();
    }

    /** The sources page opens the playlist, edits it in the filled-in form, and deletes it after a confirmation. */
    @Test
    public void theSourcesPageOpensEditsAndDeletesThePlaylist() {
        WorkspaceActivity a = AppHarness.launch(true);
        String host = AppHarness.server.baseUrl().substring(7);
        a.navButtons.get(PageType.SOURCES).performClick();
        assertNotNull(AppHarness.find(a.contentContainer, "Xtream | Added: "));
        tap(a, "Edit playlist");
        List<EditText> fields = AppHarness.fields(a.overlayContainer);
        assertEquals(AppHarness.server.baseUrl(), fields.get(0).getText().toString());
        assertEquals("demo", fields.get(1).getText().toString());
        AppHarness.click(a, "Cancel");
        tap(a, "Open playlist");
        assertEquals(PageType.VOD, a.currentPage().getPageType());
        a.navButtons.get(PageType.SOURCES).performClick();
        tap(a, "Delete playlist");
        assertNotNull(AppHarness.find(a.overlayContainer, "\"" + host + "\" will be removed"));
        AppHarness.click(a, "Delete");
        assertNull(a.account);
        assertTrue(AppHarness.texts(AppHarness.root(a)).contains("Add Your First Playlist"));
        assertEquals("", a.sourceStore.getOwnerHost());
    }

    /** The source menu shows the account's status and expiry, and a refresh fetches the whole catalogue again. */
    @Test
    public void theSourceMenuShowsTheAccountAndRefreshesThePlaylist() {
        WorkspaceActivity a = AppHarness.launch(true);
        a.sourceChip.performClick();
        AppHarness.click(a, "Account info");
        assertNotNull(AppHarness.await(a.overlayContainer, "Active"));
        assertNotNull(AppHarness.find(a.overlayContainer, "1 Jan 2031"));
        AppHarness.click(a, "Close");
        int before = AppHarness.server.requests.size();
        a.sourceChip.performClick();
        AppHarness.click(a, "Refresh playlist");
        assertEquals("Refreshing the playlist…", ShadowToast.getTextOfLatestToast());
        for (String type : new String[] {"live", "vod", "series"}) {
            assertTrue(type, AppHarness.awaitRequest(before, "GET /api/v1/categories.php?username=demo&password=demo&type=" + type));
        }
    }

    /** In the settings, "Clear catalog cache" drops the catalogue and its files on disk. */
    @Test
    public void clearingTheCatalogCacheDeletesItsFiles() {
        WorkspaceActivity a = AppHarness.launch(true);
        java.io.File dir = a.getCacheDir();
        java.io.FilenameFilter library = (d, name) -> name.contains("_library_");
        for (int i = 0; i < 50 && dir.list(library).length < 3; i++) AppHarness.settle();
        assertEquals(3, dir.list(library).length);
        a.navButtons.get(PageType.SETTINGS).performClick();
        AppHarness.click(a, "Backup & data");
        android.view.View row = AppHarness.find(a.contentContainer, "Clear catalog cache");
        while (!AppHarness.find(row, "Clear").getText().toString().equals("Clear")) row = (android.view.View) row.getParent();
        AppHarness.find(row, "Clear").performClick();
        AppHarness.settle();
        assertEquals(0, dir.list(library).length);
        assertTrue(a.contentFilter.contentByType.isEmpty());
    }
}
