package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

/** Multiview (D8, behind multiview_entitled) and its pane picker (D9). */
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
    public void multiviewFromALiveChannelStopsAtItsEntitlement() throws Exception {
        PlayerActivity p = PlaybackTest.watchLive(AppHarness.launch(true), "World News 24");
        p.playerView.performClick();
        AppHarness.click(p, UiStyles.iconGlyph("grid_view"));
        Intent intent = Shadows.shadowOf(p).getNextStartedActivity();
        String sources = intent.getStringExtra("com.solmedor.player.multiview.SOURCES");
        assertTrue(new org.json.JSONArray(sources).getJSONObject(0).getString("url").endsWith("/live/demo/demo/101.ts"));
        MultiViewActivity multiview = Robolectric.buildActivity(MultiViewActivity.class, intent).setup().get();
        assertTrue(multiview.isFinishing());
        assertTrue(multiview.panes.isEmpty());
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
