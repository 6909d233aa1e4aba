package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;
import static unnamed.PadKeys.*;

import android.content.Intent;
import android.view.View;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Parental control: the parent PIN, kids mode with its allowed content and time rules, and the adult category behind the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ParentalControlTest {
    @Before
    public void adultLocked() {
        AccessPolicy.adultEnabled = false;
    }

    private static String padStatus(WorkspaceActivity a) {
        return texts(a.overlayContainer).get(2);
    }

    /** Settings › Kids mode › Create PIN, entered twice. */
    private static WorkspaceActivity withParentPin(String pin) {
        WorkspaceActivity a = launch(true);
        show(a, PageType.SETTINGS);
        click(a, "Kids mode");
        click(a, "Create PIN");
        pin(a, pin);
        pin(a, pin);
        return a;
    }

    @Test
    public void kidsModeStartsWithAllowedContentAndEndsWithThePin() {
        WorkspaceActivity a = launch(true);
        show(a, PageType.SETTINGS);
        root(a).findViewWithTag("nav-general").performClick();
        settle();
        View startup = (View) find(root(a), "Startup view").getParent().getParent();
        ((View) find(startup, "Last view").getParent()).performClick();
        click(a, "Kids mode");
        click(a, "Create PIN");
        pin(a, "12");
        assertEquals("Use at least 4 digits", padStatus(a));
        pin(a, "4826");
        pin(a, "4827");
        assertEquals("The two PINs didn't match. Start again.", padStatus(a));
        pin(a, "4826");
        pin(a, "4826");
        click(a, "Choose");
        tapText(a.pageContainer, "Movies");
        tapText(a.contentContainer, "Night Runner");
        assertEquals("1/3", allowed(a, "Action"));
        tapText(a.pageContainer, "Action");
        assertEquals("allow all", "3/3", allowed(a, "Action"));
        tapText(a.pageContainer, "Action");
        assertEquals("hide all", "0/3", allowed(a, "Action"));
        tapText(a.pageContainer, "Action");
        tapText(a.contentContainer, "Harbor Lights");
        assertEquals("that item alone", "2/3", allowed(a, "Action"));
        a.onBackPressed();
        settle();
        flip(a.contentContainer, "Always start in Kids mode");
        click(a, "Start");
        assertEquals("Kids mode is on", ShadowToast.getTextOfLatestToast());
        assertFalse(a.navButtons.containsKey(PageType.SETTINGS) || a.navButtons.containsKey(PageType.SOURCES));
        assertFalse("the playlist menu", a.sourceChip.isShown());
        assertTrue(texts(a.contentContainer).containsAll(java.util.Arrays.asList("Your movies", "Iron Coast")));
        WorkspaceActivity restarted = launch(true);
        assertEquals("the last view, Settings, is not restored", PageType.DASHBOARD, restarted.currentPage().getPageType());
        restarted.showSection(PageType.SOURCES);
        assertEquals(PageType.DASHBOARD, restarted.currentPage().getPageType());
        show(a, PageType.VOD);
        List<String> shown = texts(a.contentContainer);
        assertTrue(shown.toString(), shown.contains("Night Runner") && !shown.contains("Quiet Fields") && !shown.contains("Harbor Lights"));

        a.kidsExitButton.performClick();
        pin(a, "1111");
        assertEquals("Wrong PIN. Try again.", padStatus(a));
        pin(a, "4826");
        assertEquals("Kids mode is off", ShadowToast.getTextOfLatestToast());
        assertTrue(a.navButtons.containsKey(PageType.SETTINGS) && a.navButtons.containsKey(PageType.SOURCES) && a.sourceChip.isShown());
        assertTrue("always start in kids mode", launch(true).kidsMode.isActive());
    }

    /** The allowed count of the category's row in the allowed-content page. */
    private static String allowed(WorkspaceActivity a, String category) {
        List<String> rows = texts(a.pageContainer);
        return rows.get(rows.indexOf(category) + 1);
    }

    @Test
    public void dailyLimitEndsPlaybackAndBedtimeHoldsTheNight() {
        WorkspaceActivity a = withParentPin("4826");
        tapText(a.contentContainer, "1 h");
        flip(a.contentContainer, "Bedtime");
        tapText(a.contentContainer, "9 PM");
        tapText(a.contentContainer, "7 AM");
        click(a, "Choose");
        tapText(a.pageContainer, "Movies");
        tapText(a.pageContainer, "Action");
        a.onBackPressed();
        settle();
        click(a, "Start");
        assertEquals(2, a.kidsMode.checkLimit(at(21, 0)));
        assertEquals(2, a.kidsMode.checkLimit(at(6, 59)));
        assertEquals(0, a.kidsMode.checkLimit(at(7, 0)));
        assertEquals(0, a.kidsMode.checkLimit(at(20, 59)));
        // The player checks bedtime against the wall clock, which the test can't move: the daily
        // limit is played with bedtime off.
        a.kidsMode.prefs.edit().putBoolean("kids_bedtime", false).apply();
        show(a, PageType.VOD);
        tapText(a.contentContainer, "Night Runner");
        click(a, "Play");
        Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper(50, TimeUnit.MINUTES);
        assertFalse(player.isFinishing());
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        assertTrue("an hour a day", player.isFinishing());
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2001, Calendar.JANUARY, 1, hour, minute);
        return c;
    }

    @Test
    public void parentPinChangesAndLocksAfterFiveWrongTries() {
        WorkspaceActivity a = withParentPin("4826");
        click(a, "Change");
        pin(a, "1357");
        pin(a, "1357");
        assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());

        show(a, PageType.DASHBOARD);
        show(a, PageType.SETTINGS);
        click(a, "Kids mode");
        click(a, "Unlock");
        pin(a, "4826");
        assertEquals("Wrong PIN. Try again.", padStatus(a));
        pin(a, "1357");
        assertTrue(texts(a.contentContainer).contains("Start Kids mode now"));

        show(a, PageType.DASHBOARD);
        show(a, PageType.SETTINGS);
        click(a, "Kids mode");
        click(a, "Unlock");
        for (int i = 0; i < 5; i++) pin(a, "0000");
        assertTrue(padStatus(a), padStatus(a).startsWith("Too many tries. Wait 60"));
        pin(a, "1357");
        assertTrue(padStatus(a).startsWith("Too many tries."));
        assertFalse(texts(a.contentContainer).contains("Start Kids mode now"));
    }

    @Test
    public void adultCategoryOpensWithThePinAndLocksOut() {
        JsonObject pin = new JsonObject();
        pin.addString("salt", "welcome");
        pin.addString("hash", PreferenceStore.sha256Hex("welcome", "2580"));
        pin.members.put("provisional", new JsonPrimitive(true));
        JsonObject profile = new JsonObject();
        profile.members.put("adult_pin", pin);
        BackupSync.restoreBackup(RuntimeEnvironment.getApplication(), profile);

        WorkspaceActivity a = launch(true);
        show(a, PageType.VOD);
        tapText(a.pageContainer, "Adult");
        assertEquals("Enter the starter PIN from your welcome packet", padStatus(a));
        pin(a, "2580");
        assertEquals("Starter accepted — now choose your own 4-digit PIN", padStatus(a));
        pin(a, "1234");
        assertEquals("That PIN is too easy to guess — pick another one.", padStatus(a));
        pin(a, "4826");
        pin(a, "4862");
        assertEquals("The two PINs didn't match. Start again.", padStatus(a));
        pin(a, "4826");
        pin(a, "4826");
        assertTrue(texts(a.contentContainer).contains("Velvet Hours"));

        AccessPolicy.adultEnabled = false;
        show(a, PageType.SERIES);
        show(a, PageType.VOD);
        assertFalse(texts(a.contentContainer).contains("Velvet Hours"));
        tapText(a.pageContainer, "Adult");
        for (int i = 0; i < 5; i++) pin(a, "1111");
        assertEquals("Too many tries. Wait 60 s.", padStatus(a));
        pin(a, "4826");
        assertTrue(padStatus(a).startsWith("Too many tries. Wait"));
        assertFalse(AccessPolicy.adultEnabled);
    }

    @Test
    public void adultCategoryCanBeHidden() {
        WorkspaceActivity a = launch(true);
        show(a, PageType.VOD);
        assertTrue(texts(a.pageContainer).contains("Adult"));
        show(a, PageType.SETTINGS);
        click(a, "Categories");
        flip(a.contentContainer, "Show Adult category");
        show(a, PageType.VOD);
        assertFalse(texts(a.pageContainer).contains("Adult"));
    }
}
