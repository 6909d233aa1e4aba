package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import com.solmedor.player.workspace.WorkspaceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The settings page's jobs (I1-I10), run from the start through the settings page's own rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsJobsTest {
    private ActivityController<WorkspaceActivity> controller;

    /** Starts the app with the demo playlist and opens a section of the settings page. */
    private WorkspaceActivity open(String section) {
        AppHarness.savePlaylist();
        controller = Robolectric.buildActivity(WorkspaceActivity.class).setup();
        AppHarness.settle();
        WorkspaceActivity activity = controller.get();
        AppHarness.click(activity, LocaleFlags.arabic ? "الإعدادات" : "Settings");
        AppHarness.click(activity, section);
        return activity;
    }

    /** A new activity over the same stores, as after the app is started again. */
    private static WorkspaceActivity restart() {
        WorkspaceActivity activity = Robolectric.buildActivity(WorkspaceActivity.class).setup().get();
        AppHarness.settle();
        return activity;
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
        WorkspaceActivity old = open("General");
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
        WorkspaceActivity activity = open("Personalization");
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
        WorkspaceActivity activity = open("Personalization");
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
        assertEquals(1, new LoadingAnimationView(activity).style);
    }

    @Test
    public void appearanceAndStartupChoicesShapeTheNextStart() {
        WorkspaceActivity activity = open("General");
        choose(activity, "Screen edges", "Large");
        assertEquals(UiStyles.dpToPx(activity, 48), activity.root.getPaddingTop());
        choose(activity, "Clock format", "24-hour");
        choose(activity, "Startup view", "Last view");

        activity = restart();
        assertTrue(activity.currentPage() instanceof SettingsPanel);
        assertTrue(activity.clockLabel.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(UiStyles.dpToPx(activity, 48), activity.root.getPaddingTop());
    }
}
