package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playback jobs: from the workspace into PlayerActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlaybackTest {
    /** Starts the player the workspace asked for, as Android would. */
    static ActivityController<PlayerActivity> player(WorkspaceActivity ws) {
        Intent intent = Shadows.shadowOf(ws).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        AppHarness.settle();
        return controller;
    }

    /** Live TV, a channel of its list, then OK on its preview. */
    static PlayerActivity watchLive(WorkspaceActivity ws, String channel) {
        ws.showSection(PageType.LIVE);
        AppHarness.settle();
        AppHarness.click(ws, channel);
        ((CategoryPanel) ws.currentPage()).previewView.requestFocus();
        ws.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        return player(ws).get();
    }

    static ActivityController<PlayerActivity> play(WorkspaceActivity ws, PageType page, String title, String button) {
        ws.showSection(page);
        AppHarness.settle();
        AppHarness.click(ws, title);
        clickExact(ws, button);
        return player(ws);
    }

    /** Clicks the button whose label is exactly this text. */
    static void clickExact(Activity a, String text) {
        View v = exact(AppHarness.root(a), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppHarness.settle();
    }

    static View exact(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = exact(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        AppHarness.settle();
    }

    static void key(PlayerActivity p, int code) {
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        AppHarness.settle();
    }

    static List<String> texts(Activity a) {
        return AppHarness.texts(AppHarness.root(a));
    }

    static List<String> requestsSince(int mark) {
        synchronized (AppHarness.server.requests) {
            return new java.util.ArrayList<>(AppHarness.server.requests.subList(mark, AppHarness.server.requests.size()));
        }
    }

    static boolean shows(List<String> texts, String part) {
        return texts.stream().anyMatch(t -> t.contains(part));
    }

    @Test
    public void liveChannelPlaysFullScreenWithItsGuideLineAndZaps() {
        WorkspaceActivity ws = AppHarness.launch(true);
        PlayerActivity p = watchLive(ws, "World News 24");
        assertEquals(3, p.player.getPlaybackState());
        assertTrue(texts(p).toString(), shows(texts(p), "Now: World News 24"));
        int mark = AppHarness.server.requests.size();
        key(p, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(texts(p).contains("City News"));
        assertTrue(shows(requestsSince(mark), "/live/demo/demo/102.ts"));
        key(p, KeyEvent.KEYCODE_DPAD_DOWN);
        key(p, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue("zapping down from the first channel wraps to the last", texts(p).contains("Business Now"));
        assertEquals(3, p.player.getPlaybackState());
        PlayerActivity recreated = Robolectric.buildActivity(PlayerActivity.class, p.getIntent()).setup().get();
        AppHarness.settle();
        key(recreated, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("a recreated player keeps its queue", texts(recreated).contains("World News 24"));
        ActivityController<PlayerActivity> episode = play(ws, PageType.SERIES, "Dock Street", "Play");
        episode.recreate();
        AppHarness.settle();
        mark = AppHarness.server.requests.size();
        clickExact(episode.get(), UiStyles.iconGlyph("skip_next").toString());
        assertTrue("a recreated player keeps its episodes", shows(requestsSince(mark), "/series/demo/demo/301102.mp4"));
    }

    @Test
    public void episodePlaysTheNextOneWhenItEnds() {
        PlayerActivity p = play(AppHarness.launch(true), PageType.SERIES, "Dock Street", "Play").get();
        assertTrue(texts(p).contains("Dock Street S1E1"));
        p.player.seekTo(2_600_000);
        idle(2000);
        assertTrue(shows(texts(p), "Playing next in"));
        assertTrue(texts(p).contains("Dock Street S1E2"));
        int mark = AppHarness.server.requests.size();
        idle(16000);
        assertTrue(shows(requestsSince(mark), "/series/demo/demo/301102.mp4"));
        assertTrue(p.player.getCurrentPosition() < 60_000);
        assertFalse(p.isFinishing());
    }

    @Test
    public void skipChipsJumpPastRecapIntroAndBreaks() {
        PlayerActivity p = play(AppHarness.launch(true), PageType.SERIES, "Dock Street", "Play").get();
        idle(500);
        assertTrue(texts(p).contains("Skip Recap"));
        p.player.seekTo(65_000);
        idle(500);
        assertTrue(texts(p).contains("Skip Intro"));
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("the intro ends at 120 s, less the guard", p.player.getCurrentPosition() >= 118_000);
        assertFalse(texts(p).contains("Skip Intro"));
        p.player.seekTo(65_000);
        idle(500);
        assertFalse("a skipped intro is not offered again", texts(p).contains("Skip Intro"));
        p.player.seekTo(950_000);
        idle(500);
        assertTrue(texts(p).contains("Skip"));
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(p.player.getCurrentPosition() >= 1_020_000);
    }

    @Test
    public void movieResumesThenCanBeMarkedWatchedAndLeaveTheHistory() {
        WorkspaceActivity ws = AppHarness.launch(true);
        ActivityController<PlayerActivity> first = play(ws, PageType.VOD, "Harbor Lights", "Play");
        first.get().player.seekTo(1_800_000);
        int mark = AppHarness.server.requests.size();
        first.pause().stop().destroy();
        AppHarness.settle();
        assertTrue(shows(requestsSince(mark), "POST /playback-stop.php"));
        PlayerActivity again = play(ws, PageType.VOD, "Harbor Lights", "Resume").get();
        assertTrue(again.player.getCurrentPosition() >= 1_800_000);
        ws.showSection(PageType.RECENT);
        AppHarness.settle();
        assertTrue(texts(ws).contains("Harbor Lights"));
        ws.showSection(PageType.VOD);
        AppHarness.settle();
        AppHarness.click(ws, "Harbor Lights");
        AppHarness.click(ws, "\u2714");
        assertFalse("a watched film offers no resume", shows(texts(ws), "Resume"));
        AppHarness.click(ws, "\u22ef");
        AppHarness.click(ws, "Remove from recently viewed");
        assertEquals("Removed from recently viewed", ShadowToast.getTextOfLatestToast());
        ws.showSection(PageType.RECENT);
        AppHarness.settle();
        assertFalse(texts(ws).contains("Harbor Lights"));
    }

    @Test
    public void bestCopyIn4KPlaysTheVaultCopyOnlyWhenEntitled() {
        WorkspaceActivity ws = AppHarness.launch(true);
        ws.showSection(PageType.VOD);
        AppHarness.settle();
        AppHarness.click(ws, "Iron Coast");
        AppHarness.click(ws, "Watch in 4K");
        assertNull(Shadows.shadowOf(ws).getNextStartedActivity());
        assertTrue(ws.currentPage() instanceof VaultPage);
        PlayerActivity p = play(ws, PageType.VOD, "Iron Coast", "Watch").get();
        assertTrue(p.streamUrl, p.streamUrl.endsWith("/movie/demo/demo/203.mp4"));
        assertEquals(0, p.getIntent().getIntExtra("com.solmedor.player.MAX_HEIGHT", -1));

        // What a check-in granting the Vault would store: the 4K copy is looked up, probed and played.
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_mgmt_secure", "ztv_mgmt").prefs.edit().putBoolean("vault_entitled", true).apply();
        int mark = AppHarness.server.requests.size();
        PlayerActivity best = play(ws, PageType.VOD, "Iron Coast", "Watch in 4K").get();
        assertTrue(shows(requestsSince(mark), "/streams.php?username=demo&password=demo&type=movie&trex_id=203"));
        assertTrue(best.streamUrl, best.streamUrl.endsWith("/movie/vault/vault/203.mp4"));
        assertEquals(2160, best.getIntent().getIntExtra("com.solmedor.player.MAX_HEIGHT", -1));
        assertTrue(AppHarness.awaitRequest(mark, "POST /playback-report.php"));
        assertTrue(shows(requestsSince(mark), "outcome=started"));
    }

    @Test
    public void aVaultTitleFoundInMoviesPlaysItsCopyWhenEntitled() {
        WorkspaceActivity ws = AppHarness.launch(true);
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_mgmt_secure", "ztv_mgmt").prefs.edit().putBoolean("vault_entitled", true).apply();
        ws.showSection(PageType.VOD);
        AppHarness.settle();
        ws.searchField.setText("nightfall");
        idle(300);
        AppHarness.click(ws, "Nightfall Express");
        int mark = AppHarness.server.requests.size();
        AppHarness.click(ws, "Watch HD");
        PlayerActivity p = player(ws).get();
        assertTrue(p.streamUrl, p.streamUrl.endsWith("/movie/vault/vault/901.mp4"));
        assertEquals("A night train races the dawn.", p.currentItem.detail);
        assertEquals("", p.currentItem.ext);
        assertTrue(AppHarness.awaitRequest(mark, "POST /playback-report.php"));
        assertTrue(shows(requestsSince(mark), "outcome=started"));
    }

    /** The guide from the rail, its programmes loaded, then keys on its grid. */
    static GuideView guide(WorkspaceActivity ws, int... keys) {
        clickExact(ws, "Guide");
        for (int i = 0; i < 50 && ((ChannelGuidePage) ws.currentPage()).channelList.programsByRow.get(0) == null; i++) AppHarness.settle();
        GuideView grid = ((ChannelGuidePage) ws.currentPage()).channelList;
        for (int code : keys) {
            grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            AppHarness.settle();
        }
        return grid;
    }

    @Test
    public void catchUpOfAPastProgrammeStopsAtItsEntitlement() {
        WorkspaceActivity ws = AppHarness.launch(true);
        int mark = AppHarness.server.requests.size();
        // Left from the programme on air goes to the channel, right from there to the programme before it.
        guide(ws, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Catch-up isn't included in your plan.", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(ws).getNextStartedActivity());
        assertFalse(shows(requestsSince(mark), "/timeshift/"));
    }

    @Test
    public void adFreeCopyOfAProgrammeIsOfferedThroughTheVault() {
        WorkspaceActivity ws = AppHarness.launch(true);
        int mark = AppHarness.server.requests.size();
        guide(ws, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(texts(ws).contains("Paper Moons"));
        assertTrue(shows(requestsSince(mark), "/resolve.php?username=demo&password=demo&epg_id=businessnow.tv"));
        AppHarness.click(ws, "\uD83D\uDD12 From the Beginning \u2014 Ad-Free");
        assertTrue(texts(ws).contains("Available ad-free with Infinite Vault"));
        AppHarness.click(ws, "See Infinite Vault");
        assertTrue(ws.currentPage() instanceof VaultPage);
        assertNull(Shadows.shadowOf(ws).getNextStartedActivity());
    }

    @Test
    public void externalPlayerGetsTheStreamAddress() throws Exception {
        WorkspaceActivity ws = AppHarness.launch(true);
        // A video player app is installed on the device.
        ComponentName player = new ComponentName("example.videoplayer", "example.videoplayer.Play");
        IntentFilter plays = new IntentFilter(Intent.ACTION_VIEW);
        plays.addCategory(Intent.CATEGORY_DEFAULT);
        plays.addDataScheme("http");
        plays.addDataType("video/*");
        Shadows.shadowOf(ws.getPackageManager()).addActivityIfNotPresent(player);
        Shadows.shadowOf(ws.getPackageManager()).addIntentFilterForActivity(player, plays);
        ws.showSection(PageType.VOD);
        AppHarness.settle();
        AppHarness.click(ws, "Harbor Lights");
        AppHarness.click(ws, "\u22ef");
        AppHarness.click(ws, "Open in external player");
        Intent view = Shadows.shadowOf(ws).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppHarness.server.baseUrl() + "/movie/demo/demo/201.mp4", view.getDataString());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void castHandsTheStreamToTheStandInReceiverUntilTheButtonEndsTheSession() {
        PlayerActivity p = watchLive(AppHarness.launch(true), "World News 24");
        p.playerView.performClick();
        AppHarness.click(p, UiStyles.iconGlyph("cast"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains("Cast to TV"));
        assertEquals(1, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        AppHarness.settle();
        assertNull(p.castDialog);
        RouteRegistry receiver = RouteRegistry.getInstance(p);
        assertEquals(p.streamUrl, receiver.castUrl);
        assertEquals("World News 24", receiver.castTitle);
        p.playerView.performClick();
        AppHarness.click(p, UiStyles.iconGlyph("cast"));
        assertNull(p.castSession);
        assertNull(receiver.castUrl);
        assertEquals(3, p.player.getPlaybackState());
    }

    @Test
    public void problemReportReachesTheServer() {
        PlayerActivity p = watchLive(AppHarness.launch(true), "World News 24");
        p.playerView.performClick();
        AppHarness.click(p, UiStyles.iconGlyph("flag"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains("Keeps buffering"));
        int mark = AppHarness.server.requests.size();
        dialog.getListView().performItemClick(null, 2, 2);
        AppHarness.settle();
        String report = requestsSince(mark).stream().filter(r -> r.startsWith("POST /report.php")).findFirst().orElse("");
        assertTrue(report, report.contains("stream_id=101") && report.contains("code=buffering"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thanks"));
    }

    @Test
    public void stalledLiveStreamIsRetunedAndWaitsOutANetworkOutage() {
        PlayerActivity p = watchLive(AppHarness.launch(true), "World News 24");
        int mark = AppHarness.server.requests.size();
        p.player.stop();
        idle(10_000);
        assertTrue("no retune before stall_retune_s", requestsSince(mark).isEmpty());
        idle(15_000);
        assertTrue(shows(requestsSince(mark), "/live/demo/demo/101.ts"));
        assertEquals(3, p.player.getPlaybackState());

        ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        p.player.stop();
        idle(25_000);
        assertTrue(shows(texts(p), "Connection lost"));
        mark = AppHarness.server.requests.size();
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        idle(6000);
        assertFalse(shows(texts(p), "Connection lost"));
        assertTrue(shows(requestsSince(mark), "/live/demo/demo/101.ts"));
    }
}
