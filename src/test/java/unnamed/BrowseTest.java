package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private static CategoryPanel open(WorkspaceActivity a, PageType type, String shown) {
        a.navButtons.get(type).performClick();
        assertNotNull(AppHarness.await(a.contentContainer, shown));
        return (CategoryPanel) a.currentPage();
    }

    /** Clicks the icon button with this label. */
    private static void press(WorkspaceActivity a, String label) {
        ArrayList<android.view.View> found = new ArrayList<>();
        AppHarness.root(a).findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        AppHarness.settle();
    }

    private static List<String> titles(List items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) out.add(((ContentItem) item).title);
        return out;
    }

    /** A live category lists its channels; choosing one plays it in the inline preview, and CH- zaps to the next. */
    @Test
    public void liveChannelsByCategoryPlayInThePreview() {
        WorkspaceActivity a = AppHarness.launch(true);
        CategoryPanel live = open(a, PageType.LIVE, "World News 24");
        AppHarness.click(a, "News");
        assertEquals(List.of("World News 24", "City News", "Business Now"), titles(live.channelAdapter.items));
        assertFalse(AppHarness.texts(a.contentContainer).contains("Sport One"));
        AppHarness.click(a, "World News 24");
        String url = AppHarness.server.baseUrl() + "/live/demo/demo/101.ts";
        assertEquals(url, live.previewView.currentUrl);
        assertTrue(AppHarness.awaitRequest(0, "GET /live/demo/demo/101.ts"));
        assertEquals(101, ((ContentItem) a.history.getItems(com.solmedor.player.data.XtreamContentType.LIVE).get(0)).id);
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_CHANNEL_DOWN));
        AppHarness.settle();
        assertEquals(AppHarness.server.baseUrl() + "/live/demo/demo/102.ts", live.previewView.currentUrl);
        press(a, "Sort channels");
        AppHarness.click(a, "A–Z");
        assertEquals(List.of("Business Now", "City News", "World News 24"), titles(live.channelAdapter.items));
    }

    /** The live categories' error path: a catalogue the portal refuses shows "Portal unavailable"; Retry asks again. */
    @Test
    public void aRefusedCatalogueOffersRetry() {
        AppHarness.savePlaylist();
        AccessPolicy.open(org.robolectric.RuntimeEnvironment.getApplication(), "ztv_session_secure", "ztv_session").prefs.edit().putString("password", "wrong").apply();
        WorkspaceActivity a = AppHarness.launch(false);
        a.navButtons.get(PageType.LIVE).performClick();
        assertNotNull(AppHarness.await(a.contentContainer, "Portal unavailable"));
        int before = AppHarness.server.requests.size();
        AppHarness.click(a, "Retry");
        assertTrue(AppHarness.awaitRequest(before, "GET /api/v1/categories.php?username=demo&password=wrong&type=live"));
        assertNotNull(AppHarness.await(a.contentContainer, "Portal unavailable"));
    }

    /** Movies sort A–Z, keep a minimum rating, and a search in a category can be scoped to it. */
    @Test
    public void moviesSortFilterByRatingAndScopeASearch() {
        WorkspaceActivity a = AppHarness.launch(true);
        CategoryPanel movies = open(a, PageType.VOD, "Harbor Lights");
        AppHarness.click(a, "Recently added");
        AppHarness.click(a, "A–Z");
        assertEquals(List.of("Harbor Lights", "Iron Coast", "Night Runner", "Paper Moons", "Quiet Fields", "The Long Letter"), titles(movies.itemAdapter.items));
        AppHarness.click(a, "Refine");
        AppHarness.click(a, "7+");
        assertNotNull(AppHarness.find(a.contentContainer, "7.0 and higher"));
        assertEquals(List.of("Harbor Lights", "Iron Coast", "Quiet Fields", "The Long Letter"), titles(movies.itemAdapter.items));
        AppHarness.click(a, "Drama");
        assertEquals(List.of("Quiet Fields", "The Long Letter"), titles(movies.itemAdapter.items));
        a.searchField.setText("l");
        AppHarness.settle();
        AppHarness.click(a, "All Movies");
        assertNotNull(AppHarness.find(a.contentContainer, "Only in this category"));
        assertEquals(List.of("Quiet Fields", "The Long Letter"), titles(movies.itemAdapter.items));
    }

    /** A series opens on its seasons; choosing a season lists its episodes from the server. */
    @Test
    public void seriesShowTheirSeasonsAndEpisodes() {
        WorkspaceActivity a = AppHarness.launch(true);
        open(a, PageType.SERIES, "Dock Street");
        AppHarness.click(a, "Dock Street");
        assertNotNull(AppHarness.await(a.contentContainer, "Season 2"));
        assertTrue(AppHarness.server.requests.contains("GET /player_api.php?username=demo&password=demo&action=get_series_info&series_id=301"));
        assertNotNull(AppHarness.find(a.contentContainer, "3 episodes"));
        assertNotNull(AppHarness.find(a.contentContainer, "Dock Street S1E3"));
        AppHarness.click(a, "Season 2");
        assertNotNull(AppHarness.find(a.contentContainer, "2 episodes"));
        assertNotNull(AppHarness.find(a.contentContainer, "Dock Street S2E2"));
    }

    /** The settings' category manager hides a movie category from the movies page and shows it again; the page's own manager hides it too. */
    @Test
    public void hiddenCategoriesLeaveTheMoviesPage() {
        WorkspaceActivity a = AppHarness.launch(true);
        a.navButtons.get(PageType.SETTINGS).performClick();
        AppHarness.click(a, "Categories");
        for (int round = 0; round < 2; round++) {
            android.view.View row = AppHarness.find(a.contentContainer, "Movie categories");
            while (AppHarness.find(row, "Manage") == null) row = (android.view.View) row.getParent();
            AppHarness.find(row, "Manage").performClick();
            AppHarness.click(a, "Drama");
            AppHarness.click(a, "Done");
            assertEquals(round == 0, AppHarness.find(a.contentContainer, "1 category hidden") != null);
            CategoryPanel movies = open(a, PageType.VOD, "Harbor Lights");
            assertEquals(round == 0, !AppHarness.texts(a.pageContainer).contains("Drama"));
            assertEquals(round == 0, !titles(movies.itemAdapter.items).contains("Quiet Fields"));
            a.navButtons.get(PageType.SETTINGS).performClick();
            AppHarness.click(a, "Categories");
        }
        // The movies page's own "Manage categories" opens the same manager.
        CategoryPanel movies = open(a, PageType.VOD, "Harbor Lights");
        press(a, "Manage categories");
        AppHarness.click(a, "Drama");
        AppHarness.click(a, "Done");
        assertFalse(AppHarness.texts(a.pageContainer).contains("Drama"));
        assertFalse(titles(movies.itemAdapter.items).contains("Quiet Fields"));
    }
}
