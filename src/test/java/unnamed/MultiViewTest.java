package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.multiview.MultiViewActivity;
import com.solmedor.player.multiview.PanePickerActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Multiview and its pane picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MultiViewTest {
    static PanePickerActivity picker(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanePickerActivity.class)
                .putExtra("com.solmedor.player.multiview.SLOT", 2).putExtra("com.solmedor.player.multiview.OCCUPIED", true)
                .putExtra("com.solmedor.player.HOST", AppHarness.server.baseUrl())
                .putExtra("com.solmedor.player.USER", "demo").putExtra("com.solmedor.player.PASS", password);
        PanePickerActivity picker = Robolectric.buildActivity(PanePickerActivity.class, intent).setup().get();
        AppHarness.settle();
        return picker;
    }

    static List<String> texts(Activity a) {
        return AppHarness.texts(AppHarness.root(a));
    }

    static void search(PanePickerActivity picker, String text) {
        EditText field = AppHarness.fields(AppHarness.root(picker)).get(0);
        field.setText(text);
        AppHarness.settle();
    }

    @Test
    public void multiviewFromALiveChannelPlaysChannelsSideBySide() throws Exception {
        PlayerActivity p = PlaybackTest.watchLive(AppHarness.launch(true), "World News 24");
        p.playerView.performClick();
        AppHarness.click(p, UiStyles.iconGlyph("grid_view"));
        MultiViewActivity multiview = Robolectric.buildActivity(MultiViewActivity.class, Shadows.shadowOf(p).getNextStartedActivity()).setup().get();
        multiview.panes.get(1).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(multiview).getNextStartedActivityForResult();
        PanePickerActivity picker = Robolectric.buildActivity(PanePickerActivity.class, pick.intent).setup().get();
        AppHarness.settle();
        picker.channelGrid.performItemClick(null, 1, 1);
        int mark = AppHarness.server.requests.size();
        Shadows.shadowOf(multiview).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        AppHarness.settle();
        StreamPane news = multiview.panes.get(0), city = multiview.panes.get(1);
        assertEquals(List.of("2 of 4 playing \u00b7 OK: choose a channel \u00b7 Back: exit", "World News 24", "City News"), texts(multiview).subList(0, 3));
        assertNotSame(news.player, city.player);
        assertEquals(List.of(3, 3), List.of(news.player.getPlaybackState(), city.player.getPlaybackState()));
        assertTrue(PlaybackTest.shows(PlaybackTest.requestsSince(mark), "GET /live/demo/demo/102.ts"));
        assertEquals("the focused pane is heard", List.of(0f, 1f), List.of(news.player.volume, city.player.volume));
        news.requestFocus();
        assertEquals(List.of(1f, 0f), List.of(news.player.volume, city.player.volume));

        // The family account's running recording holds its one stream (restarted if a test stopped it): the server
        // answers its live streams with 429 and the pane says so.
        for (JSONObject r : AppHarness.server.recordings) if (r.getString("username").equals("family")) r.remove("stopped_at");
        AppHarness.savePlaylist();
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_session_secure", "ztv_session").prefs.edit().putString("username", "family").putString("password", "family").apply();
        PlayerActivity f = PlaybackTest.watchLive(AppHarness.launch(false), "World News 24");
        f.playerView.performClick();
        AppHarness.click(f, UiStyles.iconGlyph("grid_view"));
        Intent open = Shadows.shadowOf(f).getNextStartedActivity();
        MultiViewActivity limited = Robolectric.buildActivity(MultiViewActivity.class, open).setup().get();
        AppHarness.settle();
        assertEquals("All your streams are in use", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(texts(limited).containsAll(List.of("0 of 4 playing \u00b7 OK: choose a channel \u00b7 Back: exit", "All your streams are in use")));
        assertNull(limited.panes.get(0).player);

        // A plan without multiview closes it with its message.
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_mgmt_secure", "ztv_mgmt").prefs.edit().putBoolean("multiview_entitled", false).apply();
        assertTrue(Robolectric.buildActivity(MultiViewActivity.class, open).setup().get().isFinishing());
        assertEquals("Multi-view isn't included in your plan.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerFiltersByGroupAndSearchAndReturnsTheChosenChannel() throws Exception {
        PanePickerActivity picker = picker("demo");
        assertTrue(texts(picker).containsAll(List.of("All channels", "News", "Sports", "Kids", "Goal TV", "Little Stars")));
        picker.channelList.performItemClick(null, 2, 2);
        AppHarness.settle();
        assertTrue(texts(picker).containsAll(List.of("Sport One", "Goal TV", "Court Side")));
        assertFalse(texts(picker).contains("City News"));
        search(picker, "zzz");
        assertTrue(texts(picker).contains("No channels match \"zzz\"."));
        search(picker, "city");
        assertTrue("a search spans all groups", texts(picker).contains("City News"));
        picker.channelGrid.performItemClick(null, 0, 0);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(2, result.getIntExtra("com.solmedor.player.multiview.SLOT", -1));
        JSONObject source = new JSONObject(result.getStringExtra("com.solmedor.player.multiview.SOURCE"));
        assertEquals("City News", source.getString("title"));
        assertTrue(source.getString("url").endsWith("/live/demo/demo/102.ts"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerStopsAPaneAndRetriesAFailedLoad() {
        PanePickerActivity failed = picker("wrong");
        assertTrue(texts(failed).toString(), texts(failed).contains("Try again"));
        int mark = AppHarness.server.requests.size();
        AppHarness.click(failed, "Try again");
        assertTrue(PlaybackTest.shows(PlaybackTest.requestsSince(mark), "categories.php?username=demo&password=wrong&type=live"));
        AppHarness.click(failed, "Stop this pane");
        Intent result = Shadows.shadowOf(failed).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(failed).getResultCode());
        assertEquals(2, result.getIntExtra("com.solmedor.player.multiview.SLOT", -1));
        assertNull(result.getStringExtra("com.solmedor.player.multiview.SOURCE"));
    }
}
