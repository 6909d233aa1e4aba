package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The settings page's jobs, run from the start through the settings page's own rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsJobsTest {
    private ActivityController<WorkspaceActivity> controller;

    /** Starts the app with the demo playlist and opens a section (its id) of the settings page. */
    private WorkspaceActivity open(String section) {
        AppHarness.savePlaylist();
        controller = Robolectric.buildActivity(WorkspaceActivity.class).setup();
        AppHarness.settle();
        WorkspaceActivity activity = controller.get();
        AppHarness.click(activity, "Settings");
        AppHarness.root(activity).findViewWithTag("nav-" + section).performClick();
        AppHarness.settle();
        return activity;
    }

    /** A new activity over the same stores, as after the app is started again. */
    private static WorkspaceActivity restart() {
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        AppHarness.settle();
        return activity;
    }

    /** Lets the main looper run until the app's background work makes the condition true. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) AppHarness.settle();
    }

    private static boolean shows(WorkspaceActivity activity, String text) {
        return AppHarness.find(AppHarness.root(activity), text) != null;
    }

    /** Flips the switch at the end of the settings row with this title. */
    private static void toggle(WorkspaceActivity activity, String title) {
        ViewGroup row = (ViewGroup) AppHarness.find(AppHarness.root(activity), title).getParent().getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();
        AppHarness.settle();
    }

    /** Picks an option of the settings row with this title. */
    private static void choose(WorkspaceActivity activity, String title, String option) {
        View row = (View) AppHarness.find(AppHarness.root(activity), title).getParent().getParent();
        View item = (View) AppHarness.find(row, option).getParent();
        item.performClick();
        AppHarness.settle();
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    @Test
    public void arabicSwitchesTheWholeAppRightToLeftAndStays() {
        WorkspaceActivity old = open("general");
        AppHarness.click(old, "العربية");
        // recreate() keeps the activity's intent on a device; Robolectric's controller restarts
        // with its own, so the section the app asked for is read from the old intent.
        assertEquals("SETTINGS", old.getIntent().getStringExtra("ztv.section"));
        WorkspaceActivity activity = controller.get();
        assertTrue(activity != old);
        assertTrue(shows(activity, "الإعدادات"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.root.getLayoutDirection());

        activity = restart();
        assertTrue(shows(activity, "المصادر"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.root.getLayoutDirection());
        AppHarness.click(activity, "الإعدادات");
        AppHarness.click(activity, "English");
        activity = restart();
        assertTrue(shows(activity, "Settings"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.root.getLayoutDirection());
    }

    @Test
    public void aThemeRepaintsTheAppWithItsDecorationsUnlessTheyAreOff() {
        WorkspaceActivity activity = open("personalization");
        AppHarness.click(activity, "Stadium");
        activity = controller.get();
        Theme stadium = ThemeRepository.getActiveTheme(activity);
        assertEquals("stadium", stadium.id);
        assertEquals(stadium.bgTop, UiStyles.colorBackground);
        assertEquals(stadium.accent, UiStyles.colorPrimary);
        assertEquals("stadium", child(activity.root, ThemeDecorView.class).theme);

        activity = restart();
        assertEquals("stadium", child(activity.root, ThemeDecorView.class).theme);
        AppHarness.click(activity, "Settings");
        AppHarness.click(activity, "Personalization");
        toggle(activity, "Corner decorations");
        assertNull(child(restart().root, ThemeDecorView.class));
    }

    @Test
    public void largeTextAndTheLoadingAnimationAreKept() {
        WorkspaceActivity activity = open("personalization");
        float size = activity.titleView.getTextSize();
        toggle(activity, "Large text");
        activity = controller.get();
        assertEquals(size * 1.15f, activity.titleView.getTextSize(), 0.5f);

        AppHarness.click(activity, "Settings");
        AppHarness.click(activity, "Personalization");
        AppHarness.click(activity, "Bunny");
        View bunny = (View) AppHarness.find(AppHarness.root(activity), "Bunny").getParent().getParent();
        assertEquals("Selected", ((TextView) bunny.findViewWithTag("lsmark1")).getText().toString());
        assertEquals("", ((TextView) AppHarness.root(activity).findViewWithTag("lsmark0")).getText().toString());

        activity = restart();
        assertEquals(size * 1.15f, activity.titleView.getTextSize(), 0.5f);
        assertEquals(1, play(activity).spinner.style);
    }

    @Test
    public void appearanceAndStartupChoicesShapeTheNextStart() {
        WorkspaceActivity activity = open("general");
        choose(activity, "Screen edges", "Large");
        assertEquals(UiStyles.dpToPx(activity, 48), activity.root.getPaddingTop());
        choose(activity, "Clock format", "24-hour");
        choose(activity, "Startup view", "Last view");

        activity = restart();
        assertTrue(activity.currentPage() instanceof SettingsPanel);
        assertTrue(activity.clockLabel.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(UiStyles.dpToPx(activity, 48), activity.root.getPaddingTop());
    }

    @Test
    public void playbackChoicesAreReadByThePlayer() {
        WorkspaceActivity activity = open("playback");
        choose(activity, "Live buffer", "Large");
        toggle(activity, "Stay close to live");
        toggle(activity, "Match frame rate");
        toggle(activity, "Tunneled playback");
        choose(activity, "Audio decoder", "FFmpeg");
        choose(activity, "Audio delay (ms)", "+100");
        for (int id = 201; id <= 212; id++) activity.history.addToHistory(new ContentItem(XtreamContentType.LIVE, "Channel " + id, id, "1", "", "", "ts"));
        choose(activity, "Recently viewed size", "10");
        PlayerActivity player = play(activity);
        assertEquals(30000, player.player.loadControl.minBufferMs);
        assertNull(player.speedLoop);
        assertEquals("FFmpeg prefers the extension decoder", 2, player.player.options.getInt("extension_mode"));
        assertTrue(player.player.options.getBoolean("match_frame_rate"));
        assertEquals(100, player.player.options.getInt("audio_delay_ms"));
        assertTrue(((TrackSelectionPrefs) player.player.getTrackParameters()).tunnelingEnabled);
        assertEquals(10, activity.history.getItems(XtreamContentType.LIVE).size());
        assertEquals("World News 24", activity.history.getItems(XtreamContentType.LIVE).get(0).title);
        player.finish();
        View row = (View) AppHarness.find(AppHarness.root(open("playback")), "Audio delay (ms)").getParent().getParent();
        assertEquals("the saved delay shows as chosen", UiStyles.colorOnLight, AppHarness.find(row, "+100").getCurrentTextColor());
    }

    /** Plays a live channel the way the app's pages do, and opens the player it starts. */
    private static PlayerActivity play(WorkspaceActivity activity) {
        activity.playItem(new ContentItem(XtreamContentType.LIVE, "World News 24", 101, "1", "", "", ""), null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        AppHarness.settle();
        return player;
    }

    @Test
    public void aDashboardRailTurnedOffLeavesTheDashboard() {
        WorkspaceActivity activity = open("dashboard");
        toggle(activity, "Recently Used Sources");
        AppHarness.click(activity, "Home");
        assertFalse(shows(activity, "Recently Used Sources"));
        assertFalse(shows(restart(), "Recently Used Sources"));
    }

    @Test
    public void aBackupFileRestoresFavouritesAndSettingsAndADamagedOneIsRefused() throws Exception {
        WorkspaceActivity activity = open("backup");
        activity.favorites.toggleFavorite(new ContentItem(XtreamContentType.MOVIE, "Harbor Lights", 101, "10", "", "", "mp4"));
        activity.settings.prefs.edit().putString("live_buffer", "Large").apply();
        AppHarness.click(activity, "Export");
        ShadowActivity.IntentForResult export = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.intent.getAction());
        Uri file = Uri.parse("content://documents/ztv_backup.json");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Shadows.shadowOf(activity.getContentResolver()).registerOutputStream(file, saved);
        Shadows.shadowOf(activity).receiveResult(export.intent, Activity.RESULT_OK, new Intent().setData(file));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
        JSONObject backup = new JSONObject(saved.toString("UTF-8"));
        assertEquals(101, backup.getJSONObject("favorites").getJSONArray("MOVIE").getJSONObject(0).getInt("id"));
        assertFalse(saved.toString("UTF-8").contains("demo"));

        activity.favorites.toggleFavorite(activity.favorites.loadItems(XtreamContentType.MOVIE).get(0));
        activity.settings.prefs.edit().putString("live_buffer", "Normal").apply();
        // A backup without the video previews key keeps them on, as they are by default.
        backup.getJSONObject("settings").remove("videoPreviewsEnabled");
        restore(activity, backup.toString());
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        assertEquals("Harbor Lights", activity.favorites.loadItems(XtreamContentType.MOVIE).get(0).title);
        assertEquals("Large", activity.settings.getLiveBuffer());
        assertTrue(activity.settings.prefs.getBoolean("video_previews_enabled", false));

        restore(activity, saved.toString("UTF-8").substring(0, 40));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Restore failed: "));
        assertEquals(1, activity.favorites.loadItems(XtreamContentType.MOVIE).size());
    }

    private static void restore(WorkspaceActivity activity, String json) {
        AppHarness.click(activity, "Import");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        Uri file = Uri.parse("content://documents/picked" + json.length() + ".json");
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        ShadowToast.reset();
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aTestCrashReportReachesTheServer() {
        RecentDiagnostics.recentLines.clear();
        WorkspaceActivity activity = open("otto");
        AppHarness.click(activity, "Send test");
        assertEquals("Test report sent to Lumora Stream.", ShadowToast.getTextOfLatestToast());
        await(() -> sent("POST /crash.php") != null);
        String sent = sent("POST /crash.php");
        assertTrue(sent, sent.contains("username=demo") && sent.contains("exception_class=java.lang.RuntimeException")
                && sent.contains("settings+self-test+crash"));
        // The upload's log line stays in the diagnostics tail, so after a restart the next report carries it.
        await(() -> RecentDiagnostics.recentLines.toString().contains("crash: uploaded"));
        RecentDiagnostics.recentLines.clear();
        AppHarness.click(open("otto"), "Send test");
        await(() -> sent("POST /crash.php").contains("crash%3A+uploaded+crash_"));
        assertTrue(sent("POST /crash.php"), sent("POST /crash.php").contains("crash%3A+uploaded+crash_"));
    }

    /** The last request the server received that starts with the prefix, or null. */
    private static String sent(String prefix) {
        String found = null;
        for (String request : AppHarness.server.requests.toArray(new String[0])) {
            if (request.startsWith(prefix)) found = request;
        }
        return found;
    }

    @Test
    public void ottosHelpGuideAndVisitsFollowTheirSwitches() {
        WorkspaceActivity activity = open("otto");
        AppHarness.click(activity, "Open");
        assertTrue(shows(activity, "Show me around"));
        activity.onBackPressed();
        toggle(activity, "Otto's help guide");
        assertEquals(View.GONE, activity.helpView.getVisibility());
        toggle(activity, "Otto's picks in Recordings");
        assertFalse(activity.prefs().getBoolean("picks_enabled", true));
        ViewGroup visits = (ViewGroup) AppHarness.find(AppHarness.root(activity), "Otto's visits").getParent().getParent();

        // Backing out of pages three times in a short while brings Otto by; his switch sends him off.
        for (int i = 0; i < 3; i++) {
            if (i > 0) AppHarness.click(activity, "Settings");
            activity.onBackPressed();
            AppHarness.settle();
        }
        assertTrue(shows(activity, "looking for something?"));
        visits.getChildAt(visits.getChildCount() - 1).performClick();
        AppHarness.settle();
        assertFalse(shows(activity, "looking for something?"));
        for (int i = 0; i < 3; i++) {
            AppHarness.click(activity, "Settings");
            activity.onBackPressed();
        }
        assertFalse(shows(activity, "looking for something?"));
        assertEquals(View.GONE, restart().helpView.getVisibility());
    }

    @Test
    public void helpOffersTheRemoteShortcutsTheTourAndAReport() {
        AppHarness.savePlaylist();
        WorkspaceActivity activity = restart();
        activity.helpView.performClick();
        AppHarness.click(activity, "Remote shortcuts");
        assertTrue(shows(activity, "Toggle favorite on the focused item"));
        AppHarness.click(activity, "Close");

        activity.helpView.performClick();
        AppHarness.click(activity, "Show me around");
        for (int step = 1; step <= 3; step++) {
            assertTrue(shows(activity, "Otto™  " + step + "/3"));
            AppHarness.find(AppHarness.root(activity), "Next").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            AppHarness.settle();
        }
        assertEquals("That's it — Otto™ is always here under Help.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.overlays.isEmpty());

        activity.helpView.performClick();
        AppHarness.click(activity, "Report a problem");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await(() -> "Thanks — your report was sent.".equals(ShadowToast.getTextOfLatestToast()));
        String report = sent("POST /report.php");
        assertTrue(report, report.contains("username=demo") && report.contains("kind=app") && report.contains("op=other"));
    }
}
