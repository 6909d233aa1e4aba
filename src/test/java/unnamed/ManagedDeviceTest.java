package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import com.solmedor.player.LockActivity;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The managed device: the management server refuses every code, so nothing here is enrolled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ManagedDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The controller starts once per process; an earlier test's one belongs to that test's application. */
    @Before
    public void forgetController() {
        ManagementController old = ManagementController.instance;
        if (old != null && old.pollThread != null) old.pollThread.quit();
        ManagementController.instance = null;
    }

    private static JsonObject json(String text) {
        try {
            return WidgetFactory.parseJson(text).getAsJsonObject();
        } catch (ContentParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) AppHarness.settle();
    }

    private static boolean requested(String... parts) {
        synchronized (AppHarness.server.requests) {
            search:
            for (String r : AppHarness.server.requests) {
                for (String p : parts) if (!r.contains(p)) continue search;
                return true;
            }
        }
        return false;
    }

    private static ActivityController<PlayerActivity> play(WorkspaceActivity a, int channelId) {
        a.playItem(new ContentItem(XtreamContentType.LIVE, "City News", channelId, "", "", "", "ts"), null);
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(a).getNextStartedActivity()).setup();
    }

    @Test
    public void activationCodeIsRefusedFromTheDashboardAndSettings() {
        WorkspaceActivity a = AppHarness.launch(false);
        View root = AppHarness.root(a);
        AppHarness.click(a, "Enter Activation Code");
        List<EditText> fields = AppHarness.fields(root);
        fields.get(fields.size() - 1).setText("ABCD-1234");
        AppHarness.click(a, "Activate");
        await(() -> AppHarness.find(root, "recognized") != null);
        assertNotNull(AppHarness.find(root, "That code wasn't recognized. Check it and try again."));
        assertTrue(requested("POST /mgmt/enroll.php", "code=ABCD-1234"));
        assertFalse(WorkspaceActivity.isPremium());
        a.popOverlay();
        AppHarness.click(a, "Settings");
        AppHarness.click(a, "Device & updates");
        assertNull(AppHarness.find(root, "Check in"));
        AppHarness.click(a, "Enroll");
        assertNotNull(AppHarness.find(root, "Enter activation code"));
    }

    @Test
    public void controllerStartsWithTheAppAndAnUnenrolledDeviceNeverChecksIn() throws Exception {
        AppHarness.launch(false);
        ManagementController c = ManagementController.instance;
        assertTrue(c.pollThread.isAlive());
        ManagementController.nudgePoll();
        Thread.sleep(300);
        assertFalse(requested("/mgmt/checkin.php"));
        try {
            Assertions.checkIn(c.prefs);
            throw new AssertionError("the management server checked a device in");
        } catch (DecodeException refused) {
            assertEquals("device_unknown", refused.message);
        }
    }

    @Test
    public void checkInConfigFollowsItsPrecedenceAndBounds() {
        ManagementController c = new ManagementController(app);
        SharedPreferences p = c.prefs.prefs;
        c.applyPlanConfig(json("{\"plan_template\":\" basic \",\"entitlements\":{\"plan_template\":\"starter\",\"max_streams\":-2}}"),
                json("{\"entitlements\":{\"trial\":true,\"trial_account\":false}}"));
        assertEquals("basic", p.getString("plan_template", ""));
        assertEquals(0, p.getInt("max_streams_live", -1));
        assertTrue(p.getBoolean("trial_account", false));
        c.applyVaultConfig(json("{\"vault_name\":\" Family Vault \"}"));
        c.applyVaultConfig(json("{\"vault_name\":\"  \"}"));
        assertEquals("Family Vault", p.getString("vault_name", ""));
        c.applyStreamConfig(json("{\"max_streams\":-1}"));
        assertEquals(0, p.getInt("max_streams", -1));
        assertEquals("8:59 PM", ManagementController.formatAlertTime(json("{\"time\":\"8:59 PM\"}")));
        assertEquals("", ManagementController.formatAlertTime(json("{\"time\":{}}")));
        assertEquals("b", ManagementController.getStringField(json("{\"a\":\"  \",\"b\":\" b \"}"), "a", "b"));
    }

    @Test
    public void remoteCommandsRunAndQueueWhatNeedsAScreen() throws Exception {
        ManagementController c = new ManagementController(app);
        assertArrayEquals(new String[] {"failed", "unknown command reboot"}, c.runCommand("reboot", json("{}"), null));
        assertArrayEquals(new String[] {"failed", "empty message"}, c.runCommand("support_message", json("{}"), null));
        assertArrayEquals(new String[] {"failed", "no update published"}, c.runCommand("force_update", json("{}"), null));
        assertEquals("queued for next app open", c.runCommand("support_message", json("{\"text\":\"Hello\"}"), null)[1]);
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityLifecycleTracker(c).onActivityResumed(front);
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(c.pendingMessage);

        c.runCommand("lock", json("{\"message\":\"Call us\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        c.runCommand("unlock", json("{}"), null);
        assertFalse(c.prefs.isLocked());
        c.runCommand("clear_cache", json("{}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("DASHBOARD", home.getStringExtra("ztv.section"));
        File catalogue = new File(app.getCacheDir(), "movie_library_1.json");
        assertTrue(catalogue.createNewFile());
        Robolectric.buildActivity(WorkspaceActivity.class, home).setup();
        await(() -> !catalogue.exists());
        assertFalse(catalogue.exists());
        assertEquals(55, new JSONObject(c.runCommand("diagnostics", json("{}"), null)[1]).getInt("app_version_code"));
    }

    @Test
    public void publishedUpdateIsInstalledOnlyWhenItsHashMatches() throws Exception {
        ManagementController c = new ManagementController(app);
        String url = AppHarness.server.baseUrl() + "/movie/demo/demo/201.mp4";
        String[] refused = c.runCommand("force_update", json("{}"), json("{\"id\":7,\"url\":\"" + url + "\",\"sha256\":\"00\"}"));
        assertArrayEquals(new String[] {"failed", "hash mismatch - download discarded"}, refused);
        assertFalse(UpdateInstaller.targetFile(app, 7).exists());
        StringBuilder sha = new StringBuilder();
        try (InputStream in = new URL(url).openStream()) {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(in.readAllBytes())) sha.append(String.format("%02x", b));
        }
        String[] done = c.runCommand("force_update", json("{}"), json("{\"id\":8,\"url\":\"" + url + "\",\"sha256\":\"" + sha.toString().toUpperCase() + "\"}"));
        assertArrayEquals(new String[] {"done", "installer opened"}, done);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals(UpdateInstaller.targetFile(app, 8).length(), app.getContentResolver().openFileDescriptor(installer.getData(), "r").getStatSize());
        Instant asked = Instant.now();
        assertArrayEquals(new String[] {"failed", "invalid update"}, c.runCommand("force_update", json("{}"), json("{\"id\":9}")));
        assertTrue(Duration.between(asked, Instant.now()).getSeconds() < 60);
    }

    /** Answers the app's check-in with this reply and every other management call with ok, recording the calls: as an
     *  enrolled device's management server would, which only a test may stand for. */
    private static HttpServer managementServer(String checkIn, List<String> calls) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            calls.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = (path.endsWith("/checkin.php") ? checkIn : "{\"ok\":true}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        s.start();
        System.setProperty("mgmt.base", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        return s;
    }

    @Test
    public void checkInMessagesAndDeckReachTheAppAfterARestartAndTheStorageBeaconIsSent() throws Exception {
        AppHarness.savePlaylist();
        AccessPolicy.open(app, "ztv_session_secure", "ztv_session").prefs.edit().putString("username", "family").putString("password", "family").apply();
        List<String> calls = new ArrayList<>();
        HttpServer mgmt = managementServer("{\"ok\":true,\"deck\":{\"version\":9},\"messages\":{\"welcome_upsell\":{\"headline\":\"Managed TV, set up for you\"},"
                + "\"refusal_notice\":{\"template\":\"{title} holds your only stream\"}}}", calls);
        try {
            ManagementController.syncWithServer(new ManagementController(app));
        } finally {
            mgmt.stop(0);
            System.setProperty("mgmt.base", AppHarness.server.baseUrl() + "/mgmt/");
        }
        assertTrue(calls.toString(), calls.get(0).startsWith("/device_report.php") && calls.get(0).endsWith("&storage_event=degraded_plain"));
        DeckConfig.current = DeckConfig.defaultDeck();
        ConfigStore.config = null;
        WorkspaceActivity a = AppHarness.launch(false);
        assertEquals(9, DeckConfig.current.version);
        assertNotNull(AppHarness.await(a.contentContainer, "Managed TV, set up for you"));
        play(a, 101);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Sport One Live holds your only stream", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recordingSoonAlertSwitchesThisTvToTheChannelOnce() {
        WorkspaceActivity a = AppHarness.launch(true);
        View root = AppHarness.root(a);
        String alert = "{\"kind\":\"recording_soon\",\"title\":\"Evening News\",\"channel_name\":\"City News\",\"stream_id\":102,\"time\":\"8:59 PM\"}";
        ManagementController.instance.showHouseholdAlert(json(alert));
        AppHarness.settle();
        assertNotNull(AppHarness.find(root, "“Evening News” starts at 8:59 PM on City News."));
        AppHarness.click(a, "Switch this TV to City News");
        assertEquals(102, shadowOf(a).getNextStartedActivity().getIntExtra("com.solmedor.player.MEDIA_ID", -1));
        ManagementController.instance.showHouseholdAlert(json(alert));
        ManagementController.instance.showHouseholdAlert(json("{\"kind\":\"storm\",\"title\":\"Wind\"}"));
        AppHarness.settle();
        assertNull(AppHarness.find(root, "Recording soon"));
    }

    private static void later(long ms) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stillWatchingPromptComesAfterHoursWithoutInputUnlessSnoozed() {
        WorkspaceActivity a = AppHarness.launch(true);
        play(a, 102);
        ManagementController c = ManagementController.instance;
        await(() -> c.watching);
        later(5 * 3600_000L);
        assertFalse(c.stillWatchingShown);
        later(3600_000L);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Still watching?", shadowOf(prompt).getTitle());
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        long snooze = c.prefs.prefs.getLong("still_watching_snooze_until", 0);
        assertTrue(snooze > System.currentTimeMillis() + 7 * 3600_000L);
        later(7 * 3600_000L);
        assertFalse(c.stillWatchingShown);
        c.prefs.prefs.edit().putLong("still_watching_snooze_until", System.currentTimeMillis()).apply();
        later(60_000L);
        assertTrue(c.stillWatchingShown);
        c.stillWatchingDeadline = System.currentTimeMillis();
        shadowOf(a).clearNextStartedActivities();
        later(1000L);
        assertFalse(c.watching);
        assertEquals("DASHBOARD", shadowOf(a).getNextStartedActivity().getStringExtra("ztv.section"));
    }

    @Test
    public void crashFilesAndPlaybackReportsReachTheServer() throws Exception {
        AtomicHelper.recordCrash(app, new IllegalStateException("boom"));
        File dir = new File(app.getFilesDir(), "crashes");
        String base = AppHarness.server.baseUrl();
        new TaskDispatcher(app, base, new Account(base, "demo", "wrong"), 4).run();
        assertEquals(1, dir.list().length);
        WorkspaceActivity form = AppHarness.launch(false);
        AppHarness.click(form, "Add Your First Playlist");
        List<EditText> fields = AppHarness.fields(form.overlayContainer);
        fields.get(0).setText(base);
        fields.get(1).setText("demo");
        fields.get(2).setText("demo");
        AppHarness.click(form, "Connect");
        await(() -> dir.list().length == 0);
        assertTrue(requested("POST /crash.php", "username=demo&password=demo", "exception_message=boom"));
        AtomicHelper.recordCrash(app, new IllegalStateException("bang"));
        WorkspaceActivity a = AppHarness.launch(true);
        await(() -> dir.list().length == 0);
        assertTrue(requested("POST /crash.php", "username=demo&password=demo", "exception_message=bang"));
        a.navButtons.get(PageType.LIVE).performClick();
        AppHarness.await(a.contentContainer, "City News");
        AppHarness.click(a, "World News 24");
        AppHarness.click(a, "City News");
        await(() -> requested("POST /watch.php username=demo&password=demo&kind=live&id=101"));
        assertEquals("{\"ok\":true}", StreamApi.httpRequestV03(4000, 6000, base + "/watch.php", "username=demo&password=demo&kind=live&id=101"));
        new StreamApi(0).reportEvent(base, a.account, new PlayInfo("", "movie", 0, 0, 0, 201), "failed");
        play(a, 101).pause().stop().destroy();
        await(() -> requested("POST /playback-stop.php", "kind=live", "uid=101"));
        assertTrue(requested("POST /playback-report.php", "title_key=mega%3A201", "outcome=failed"));
    }
}
