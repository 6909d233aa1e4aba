package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.DownloadService;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cloud recordings, downloads and reminders, run from the start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DvrJobsTest {
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) AppHarness.settle();
    }

    private static List<String> requestsSince(int from) {
        synchronized (AppHarness.server.requests) {
            return new ArrayList<>(AppHarness.server.requests.subList(from, AppHarness.server.requests.size()));
        }
    }

    /** Stores device_id and token as a successful enrolment stores them: premium, which only a test may set up. */
    private static void enrol() {
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_mgmt_secure", "ztv_mgmt").prefs.edit()
                .putString("device_id", "dev-test").putString("token", "token-test").apply();
    }

    /** Starts the app with the user's playlist on the guide, as the launch extra ztv.section opens it, its first row loaded. */
    private static WorkspaceActivity openGuide(String user) {
        AppHarness.savePlaylist();
        AccessPolicy.open(RuntimeEnvironment.getApplication(), "ztv_session_secure", "ztv_session").prefs.edit()
                .putString("username", user).putString("password", user).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkspaceActivity.class).putExtra("ztv.section", "GUIDE");
        WorkspaceActivity a = Robolectric.buildActivity(WorkspaceActivity.class, intent).setup().get();
        waitUntil(() -> a.currentPage() instanceof ChannelGuidePage && ((ChannelGuidePage) a.currentPage()).channelList.programsByRow.get(0) != null);
        return a;
    }

    /** Moves right from the programme on air by steps and presses OK, which opens the programme sheet. */
    private static void openProgramme(WorkspaceActivity a, int steps) {
        GuideView grid = ((ChannelGuidePage) a.currentPage()).channelList;
        for (int i = 0; i < steps; i++) grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        AppHarness.settle();
    }

    // From the guide: Record and Record Series sit behind isPremium(), which only an enrolment grants.
    @Test
    public void recordButtonsStopAtThePremiumGate() {
        int from = AppHarness.server.requests.size();
        WorkspaceActivity a = openGuide("demo");
        openProgramme(a, 1);
        List<String> sheet = AppHarness.texts(AppHarness.root(a));
        assertTrue(sheet.toString(), sheet.contains("Remind me"));
        assertFalse(WorkspaceActivity.isPremium());
        assertFalse(sheet.contains("Record"));
        assertFalse(sheet.contains("Record Series"));
        assertFalse(requestsSince(from).toString().contains("record.php"));
    }

    // A future programme's reminder is set, shown as set, and removed again; the programme on air offers none.
    @Test
    public void reminderIsSetAndRemoved() {
        WorkspaceActivity a = openGuide("demo");
        openProgramme(a, 0);
        assertNull(AppHarness.find(AppHarness.root(a), "Remind me"));
        a.popOverlay();
        openProgramme(a, 1);
        AppHarness.click(a, "Remind me");
        assertEquals("Reminder set", ShadowToast.getTextOfLatestToast());
        PreferenceStore reminders = ((ChannelGuidePage) a.currentPage()).preferences;
        assertEquals("worldnews24.tv", reminders.loadEpgItems().get(0).epg);
        openProgramme(a, 0);
        AppHarness.click(a, "Remove reminder");
        assertEquals("Reminder removed", ShadowToast.getTextOfLatestToast());
        assertTrue(reminders.loadEpgItems().isEmpty());
    }

    // The guide's sheet lists the household's recordings still to come, not the finished one.
    @Test
    public void scheduledRecordingsSheetListsUpcomingRecordings() {
        WorkspaceActivity a = openGuide("demo");
        AppHarness.click(a, "Scheduled recordings");
        waitUntil(() -> AppHarness.find(AppHarness.root(a), "City News Tonight") != null);
        String sheet = AppHarness.find(AppHarness.root(a), "City News Tonight").getText().toString();
        assertTrue(sheet, sheet.contains("City News Tonight — City News (") && sheet.contains("Goal TV Highlights — Goal TV ("));
        assertFalse(sheet.contains("Toon Town Classics"));
    }

    // While isPremiumLocked(), the recordings page loads nothing: no series list, no playback, no DVR Plus offer.
    @Test
    public void cloudRecordingsStopAtThePremiumGate() {
        WorkspaceActivity a = AppHarness.launch(true);
        int from = AppHarness.server.requests.size();
        AppHarness.click(a, "Recordings");
        assertNotNull(AppHarness.find(AppHarness.root(a), "Cloud recordings come with Lumenora Premium Service"));
        assertNull(AppHarness.find(AppHarness.root(a), "Play"));
        assertNull(AppHarness.find(AppHarness.root(a), "DVR Plus"));
        String sent = requestsSince(from).toString();
        assertFalse(sent, sent.contains("recordings.php") || sent.contains("series_api.php") || sent.contains("dvrplus_page.php"));
    }

    // Series recording behind the premium gate: "Record Series" creates a rule that the recordings page lists;
    // pausing and deleting it reload the list. A recording stopped before it starts leaves the scheduled recordings
    // sheet.
    @Test
    public void seriesRuleIsCreatedPausedAndDeleted() {
        enrol();
        WorkspaceActivity a = openGuide("demo");
        openProgramme(a, 1);
        PadKeys.tapText(AppHarness.root(a), "Record");
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Recording scheduled"));
        openProgramme(a, 0);
        AppHarness.click(a, "Stop recording");
        waitUntil(() -> "Recording stopped.".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.click(a, "Scheduled recordings");
        waitUntil(() -> AppHarness.find(AppHarness.root(a), "City News Tonight") != null);
        String sheet = AppHarness.find(AppHarness.root(a), "City News Tonight").getText().toString();
        assertFalse(sheet, sheet.contains("World News 24 Live"));
        a.popOverlay();
        openProgramme(a, 0);
        AppHarness.click(a, "Record Series");
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Series recording set"));
        PadKeys.show(a, PageType.RECORDINGS);
        assertNotNull(AppHarness.await(a.contentContainer, "New episodes only  •  World News 24"));
        AppHarness.click(a, "Pause");
        assertNotNull(AppHarness.await(a.contentContainer, "World News 24  •  Paused"));
        assertEquals("Series paused.", ShadowToast.getTextOfLatestToast());
        AppHarness.click(a, "Delete");
        assertNotNull(AppHarness.await(a.contentContainer, "No series recordings yet"));
    }

    // The recordings page behind the premium gate: the picks row with a favourite and the 80 % warning. Each upgrade
    // button opens the plan its label names; the server's DVR quota is set for the household, first 80 % full, then
    // of DVR Plus size.
    @Test
    public void cloudRecordingsShowPicksAndUpgradeOffers() throws Exception {
        enrol();
        JSONObject dvr = AppHarness.server.data.getJSONObject("dvr");
        long quota = dvr.getLong("quota_seconds");
        try {
            dvr.put("quota_seconds", 13500);
            WorkspaceActivity a = AppHarness.launch(true);
            a.favorites.toggleFavorite(new ContentItem(XtreamContentType.MOVIE, "Night Runner", 202, "", "mp4", ""));
            AppHarness.click(a, "Recordings");
            assertNotNull(AppHarness.await(AppHarness.root(a), "Otto\u2122 set these aside for you"));
            for (String title : new String[] {"Meet Otto\u2122", "You're getting close to full"}) {
                View sheet = AppHarness.await(a.overlayContainer, title);
                while (sheet.getParent() != a.overlayContainer) sheet = (View) sheet.getParent();
                assertNotNull(title + " shows on a panel", sheet.getBackground());
            }
            assertNotNull(AppHarness.find(a.contentContainer, "because you favorited Night Runner"));
            AppHarness.click(a, "Upgrade to DVR Plus");
            assertNotNull(AppHarness.await(a.contentContainer, "Upgrade to DVR Plus — $5/mo"));
            a.popPage();
            dvr.put("quota_seconds", 1080000);
            AppHarness.click(a, "Refresh");
            AppHarness.click(a, "DVR Max · 600 hours");
            assertNotNull(AppHarness.await(a.contentContainer, "Upgrade to DVR Max — +$3/mo"));
        } finally {
            dvr.put("quota_seconds", quota);
        }
    }

    // The downloads page hands the queued downloads to the service, which resumes a partial file with a ranged GET,
    // drops a cancelled one and marks one the server doesn't know as stopped; the finished one plays from the device.
    @Test
    public void downloadResumesAndPlaysOffline() throws Exception {
        DownloadStore store = DownloadStore.getInstance(RuntimeEnvironment.getApplication());
        DownloadEntry part = new DownloadEntry();
        part.id = "r3";
        part.title = "Toon Town Classics";
        part.codec = part.token = "h264";
        store.add(part);
        try (FileOutputStream out = new FileOutputStream(store.partFile(part))) {
            out.write(new byte[1000]);
        }
        // Without the server's address the worker leaves the entry queued and stops.
        DownloadService idle = Robolectric.buildService(DownloadService.class).create().get();
        Thread worker = new Thread(new DispatchRunnable2(17, idle));
        worker.start();
        worker.join(5000);
        boolean spinning = worker.isAlive();
        idle.stopRequested = true;
        assertFalse(spinning);
        assertEquals("queued", store.findEntry("r3").status);
        for (String id : new String[] {"r999", "r998"}) {
            DownloadEntry gone = new DownloadEntry();
            gone.id = id;
            gone.title = "Deleted Show " + id;
            store.add(gone);
        }
        WorkspaceActivity a = AppHarness.launch(true);
        AppHarness.click(a, "Recordings");
        AppHarness.click(a, "Downloads");
        Intent enqueue = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("r3", enqueue.getStringExtra(""));
        AppHarness.click(a, "Cancel");
        Intent cancel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, cancel).create().startCommand(0, 1).withIntent(enqueue).startCommand(0, 2);
        assertNull(store.findEntry("r998"));
        for (int i = 0; i < 100 && !"error".equals(store.findEntry("r999").status); i++) Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(AppHarness.find(AppHarness.root(a), "Ready to watch offline"));
        assertNotNull(AppHarness.find(AppHarness.root(a), "Couldn't reach the server"));
        assertNull(AppHarness.find(AppHarness.root(a), "r998"));
        byte[] file = new byte[(int) store.finalFile(part).length()];
        try (FileInputStream in = new FileInputStream(store.finalFile(part))) {
            in.read(file);
        }
        assertEquals(188 * 120, file.length);
        assertEquals(0, file[0]);
        assertEquals(0x47, file[1128]);
        AppHarness.click(a, "Play");
        Intent play = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(store.finalFile(part).toURI().toString(), play.getStringExtra("com.solmedor.player.STREAM_URL"));
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        waitUntil(() -> p.player.getPlaybackState() == 3);
        assertEquals(3, p.player.getPlaybackState());
    }

    // A live channel refused while a recording holds the account's only stream offers to
    // stop it; stopping it lets the channel play. The player's Record button stays hidden behind isPremium().
    @Test
    public void allStreamsInUseStopsTheRecordingToWatchLive() {
        int from = AppHarness.server.requests.size();
        WorkspaceActivity a = openGuide("family");
        openProgramme(a, 0);
        AppHarness.click(a, "Watch Live");
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All streams in use", Shadows.shadowOf(notice).getTitle().toString());
        assertTrue(Shadows.shadowOf(notice).getMessage().toString().contains("'Sport One Live' (Sport One)"));
        assertEquals(View.GONE, p.recordButton.getVisibility());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Recording stopped.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requestsSince(from).contains("POST /record.php username=family&password=family&action=stop&id=r4"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> p.player.getPlaybackState() == 3);
        assertEquals(3, p.player.getPlaybackState());
    }
}
