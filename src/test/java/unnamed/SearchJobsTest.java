package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AppHarness.*;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.solmedor.player.workspace.WorkspaceActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Search jobs: the search page, filtering inside a page, voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchJobsTest {
    /** Types into the header field and waits out its pause. */
    private static void type(WorkspaceActivity a, String query) {
        a.searchField.setText(query);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    private static void submit(WorkspaceActivity a, String query) {
        type(a, query);
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void remote(WorkspaceActivity a, int key) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        settle();
    }

    @Test
    public void searchPageMergesPlaylistAndServerResults() {
        WorkspaceActivity a = launch(true);
        submit(a, "ni");
        assertNull("a query under 3 characters opens no search", find(root(a), "result"));
        int mark = server.requests.size();
        submit(a, "night");
        List<String> shown = texts(root(a));
        // Night Runner is in the playlist and the vault: it shows once, next to the vault's own titles.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Night Runner"));
        assertTrue(shown.contains("Nightfall Express") && shown.contains("Harbor Nights") && shown.contains("3 results"));
        assertTrue(server.requests.toString().contains("/vault_search.php?username=demo&password=demo&type=all&limit=10&q=night"));
        assertTrue(awaitRequest(mark, "POST /search_count.php"));
        assertTrue(server.requests.toString().contains("&section=movies&q=night&local=1&remote=2"));
        // Turning Movies off takes the server's movies out of the results too; on again, they come back.
        View movies = (View) find(a.contentContainer, "Movies").getParent();
        movies.performClick();
        settle();
        assertNull(find(root(a), "Nightfall Express"));
        movies.performClick();
        settle();
        // A vault title opens on its own page, behind the vault's gate.
        click(a, "Nightfall Express");
        assertNotNull(texts(root(a)).toString(), find(root(a), "★ 6.9"));
        assertTrue(server.requests.toString().contains("key=901&name=Nightfall+Express"));
        assertNotNull(find(root(a), "\uD83D\uDD12 Watch in 4K"));
        click(a, "Watch HD");
        assertTrue(a.currentPage() instanceof VaultPage);
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertFalse(server.requests.toString().contains("901.mp4"));
    }

    @Test
    public void pagesFilterWhatTheyShow() {
        WorkspaceActivity a = launch(true);
        click(a, "Movies");
        int mark = server.requests.size();
        type(a, "iron");
        assertNotNull(find(root(a), "Iron Coast"));
        assertNull(find(root(a), "Harbor Lights"));
        assertTrue(awaitRequest(mark, "POST /search_count.php"));
        assertTrue(server.requests.toString().contains("&section=movies&q=iron&local=1&remote=0"));
        click(a, "Sports");
        type(a, "hawks");
        assertNotNull(find(root(a), "City Bears at Bay Hawks"));
        assertNull(find(root(a), "Harbor FC"));
        type(a, "zebra");
        assertNotNull(find(root(a), "No games match your search."));
    }

    @Test
    public void voiceSearchSubmitsTheBestGuessAndOffersTheOthers() {
        WorkspaceActivity a = launch(true);
        click(a, "♪");
        assertEquals("Voice search isn't available", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        remote(a, KeyEvent.KEYCODE_VOICE_ASSIST);
        assertEquals("Voice search isn't available", ShadowToast.getTextOfLatestToast());
        ComponentName service = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        ShadowPackageManager pm = Shadows.shadowOf(a.getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        remote(a, KeyEvent.KEYCODE_SEARCH);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(5, Shadows.shadowOf(recognizer).getLastRecognizerIntent().getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        Shadows.shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertNotNull(find(root(a), "Didn't catch that"));
        assertNotNull(find(root(a), "Press OK on the mic to try again"));
        click(a, "♪");
        assertNotNull(find(root(a), "Starting the microphone…"));
        Shadows.shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        assertNotNull(find(root(a), "Listening…"));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("harbor", "paper moon")));
        Shadows.shadowOf(recognizer).triggerOnResults(results);
        settle();
        assertNotNull(find(root(a), "Harbor Lights"));
        assertNotNull(find(root(a), "Also heard"));
        click(a, "paper moon");
        assertNotNull(find(root(a), "Paper Moons"));
        assertNull(find(root(a), "Harbor Lights"));
    }
}
