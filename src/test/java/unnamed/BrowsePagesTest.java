package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.TextView;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The browse pages: recently added, favourites and recently viewed, the sports schedule, the programme guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BrowsePagesTest {
    private static String startedChannel(WorkspaceActivity a) {
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("com.solmedor.player.CHANNEL_NAME");
    }

    @Test
    public void recentlyAddedShowsRailsPerTypeAndOpensTitles() {
        WorkspaceActivity a = launch(true);
        click(a, "Recently added");
        List<String> shown = texts(root(a));
        assertTrue(shown.toString(), shown.contains("Paper Moons") && shown.contains("Office Hours"));
        // Live channels are left out while live TV is not part of the plan.
        assertFalse(shown.contains("Browse all live TV"));
        click(a, "Night Runner");
        assertNotNull(find(root(a), "Night Runner is a film in the demo catalogue."));
        a.onBackPressed();
        settle();
        click(a, "Browse all series");
        assertNotNull(find(root(a), "Series Categories"));
    }

    @Test
    public void favouritesAndRecentlyViewedKeepWhatTheUserMarkedAndWatched() {
        WorkspaceActivity a = launch(true);
        click(a, "Recently added");
        click(a, "Harbor Lights");
        click(a, "♡");
        click(a, "Play");
        Intent play = Shadows.shadowOf(a).getNextStartedActivity();
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        settle();
        player.pause().stop().destroy();
        a.onBackPressed();
        settle();
        click(a, "Favorites");
        assertNotNull(find(root(a), "Harbor Lights"));
        click(a, "Recently viewed");
        android.view.View card = find(root(a), "Harbor Lights");
        while (!card.isLongClickable()) card = (android.view.View) card.getParent();
        card.performLongClick();
        settle();
        assertEquals("Removed from recently viewed", ShadowToast.getTextOfLatestToast());
        assertNull(find(root(a), "Harbor Lights"));
        assertNotNull(find(root(a), "Nothing watched yet"));
        click(a, "Favorites");
        assertNotNull(find(root(a), "Harbor Lights"));
        click(a, "✖");
        click(a, "Clear");
        assertNotNull(find(root(a), "No favorites yet"));
    }

    @Test
    public void sportsScheduleLinksGamesToChannelsAndPlaysThem() {
        WorkspaceActivity a = launch(true);
        click(a, "Sports");
        List<String> shown = texts(root(a));
        assertTrue(shown.toString(), shown.contains("Coast United at Harbor FC") && shown.contains("LIVE NOW"));
        assertTrue(shown.contains("Sport One  •  Also on Goal TV"));
        assertTrue(shown.contains("Arena Nine  •  Unavailable"));
        assertTrue(shown.contains("Dune Cats 91 at Old Ravens 98") && shown.contains("Final"));
        click(a, "Coast United at Harbor FC");
        assertEquals("Sport One", startedChannel(a));
        click(a, "Soccer");
        assertNull(find(root(a), "Harbor FC"));
        assertTrue(a.getSharedPreferences("ztv_sports_ui", 0).getBoolean("fold_SOCCER", false));
        assertTrue(server.requests.toString().contains("GET /sports-events.json"));
    }

    private static void pressOk(WorkspaceActivity a) {
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Presses the remote's key on the view that has the focus. */
    private static void press(WorkspaceActivity a, int key) {
        Shadows.shadowOf(a).setCurrentFocus(root(a).findFocus());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        settle();
    }

    private static String focused(WorkspaceActivity a) {
        return ((TextView) root(a).findFocus()).getText().toString();
    }

    @Test
    public void guideShowsProgrammesPerChannel() {
        WorkspaceActivity a = launch(true);
        assertNotNull(find(root(a), "Get live TV"));
        click(a, "Guide");
        pressOk(a);
        assertNotNull(find(root(a), "World News 24 Morning"));
        assertNotNull(find(root(a), "LIVE NOW"));
        a.onBackPressed();
        click(a, "Sports  ·  3");
        pressOk(a);
        assertNotNull(find(root(a), "Sport One Morning"));
        click(a, "Watch Live");
        assertEquals("Sport One", startedChannel(a));
        String requests = server.requests.toString();
        assertTrue(requests, requests.contains("GET /meta.json") && requests.contains("GET /channels.json")
                && requests.contains("GET /prog/sportone.tv.json"));
    }

    @Test
    public void guideKeysStepThroughProgrammesAndBackToTheCategories() {
        WorkspaceActivity a = launch(true);
        click(a, "Guide");
        GuideView grid = ((ChannelGuidePage) a.currentPage()).channelList;
        PadKeys.until(() -> grid.programsByRow.get(0) != null);
        int onAir = grid.findCurrentIndex(0);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(onAir + 1, grid.findCurrentIndex(0));
        assertFalse(a.headerBar.isShown());
        // Back to the programme on air, to its channel, then out of the grid to the categories.
        for (int i = 0; i < 3; i++) press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("All channels  ·  8", focused(a));
        assertTrue(a.headerBar.isShown() && a.navRail.isShown());
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Kids  ·  2", focused(a));
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("All channels  ·  8", focused(a));
        a.searchField.setText("sport");
        settle();
        assertEquals(1, grid.rows.size());
        assertEquals("Sport One", ((ContentItem) grid.rows.get(0)).title);
    }
}
