/*
 * Runs a speech-recognition session for a search overlay and mirrors its progress in a mic icon,
 * its background and two text views. startListening lazily creates one SpeechRecognizer bound to
 * this listener and launches a session; the recognizer then reports back through the callbacks
 * below. Each callback with a body returns early unless active is true, so clearing active
 * silences late callbacks. A non-empty final result closes the top overlay and hands the candidate
 * list to the host's activity, while empty results go through onError like a no-match. The four
 * view fields must be set before startListening, because it and the callbacks use them without
 * null checks.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

/** Drives the voice-search overlay: recognizer session, mic visuals and status text. */
public final class SpeechSearchController implements RecognitionListener {

    public final WorkspaceActivity activity;
    /**
     * The activity field of host receives the recognized candidates in onResults.
     */
    public final KidsModeExitTask host;
    public SpeechRecognizer speechRecognizer;
    public View micIcon;
    public FrameLayout micBackground;
    public TextView statusText;
    public TextView hintText;
    /**
     * Gate for startListening and every callback that has a body. While it is false they return
     * without touching views or the recognizer.
     */
    public boolean active;

    public SpeechSearchController(WorkspaceActivity activity, KidsModeExitTask host) {
        this.activity = activity;
        this.host = host;
    }

    /** Starts a recognition session while active, reusing the recognizer and
     *  cancelling any session still pending. */
    public void startListening() {
        if (!active) return;
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            speechRecognizer.setRecognitionListener(this);
        } else {
            // Cancelling stops the previous session before the new one starts on the same
            // recognizer.
            speechRecognizer.cancel();
        }
        Intent serviceAction = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        serviceAction.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Partial results drive onPartialResults, which previews the first guess in hintText.
        serviceAction.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Up to five candidates may come back. onResults shows the first one and passes all of
        // them on.
        serviceAction.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        serviceAction.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        // The recognition language stays en-US either way. LocaleFlags.isArabic only chooses
        // between the Arabic and English status text.
        serviceAction.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        serviceAction.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
        statusText.setText(LocaleFlags.isArabic ? "جارٍ تشغيل الميكروفون…" : "Starting the microphone…");
        hintText.setText(LocaleFlags.isArabic ? "قل اسم قناة أو فيلم أو مسلسل" : "Say a channel, movie or series");
        hintText.setTextColor(UiStyles.colorWarning);
        setMicVisualState(false); // neutral "warming up" look
        speechRecognizer.startListening(serviceAction);
    }

    /** Recolors the mic background and shows the level icon only while listening. */
    public void setMicVisualState(boolean listening) {
        micBackground.setBackground(UiStyles.createOvalDrawable(
                listening ? -1750963 : -12959406));
        micIcon.setVisibility(listening ? View.VISIBLE : View.INVISIBLE);
        if (!listening) {
            micIcon.setScaleX(1f);
            micIcon.setScaleY(1f);
        }
    }

    // ── RecognitionListener ────────────────────────────────────────────────

    @Override public void onReadyForSpeech(Bundle p) {
        if (!active) return;
        statusText.setText(LocaleFlags.isArabic ? "أستمع إليك…" : "Listening…");
        setMicVisualState(true);
    }
    @Override public void onBeginningOfSpeech() {}
    @Override public void onRmsChanged(float rmsdB) {
        // Scaling only happens while the icon is visible, that is between onReadyForSpeech and
        // onEndOfSpeech or onError.
        if (!active || micIcon.getVisibility() != View.VISIBLE) return;
        // rmsdB is clamped to 0..10 and mapped to a scale of 1 to 1.45. For example, 6 gives 1 +
        // 0.45*0.6 = 1.27, while -2 gives 1 and 15 gives 1.45.
        float level = Math.max(0f, Math.min(10f, rmsdB)) / 10f;
        float s = 1f + 0.45f * level;
        micIcon.animate().scaleX(s).scaleY(s).setDuration(90).start();
    }
    @Override public void onBufferReceived(byte[] buffer) {}
    @Override public void onEndOfSpeech() {
        if (!active) return;
        statusText.setText(LocaleFlags.isArabic ? "جارٍ البحث…" : "Searching…");
        setMicVisualState(false);
    }
    @Override public void onPartialResults(Bundle partials) {
        if (!active) return;
        List<String> r = partials == null ? null :
                partials.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Missing or blank partial results leave the previous hint in place.
        if (r == null || r.isEmpty() || r.get(0).trim().isEmpty()) return;
        hintText.setText(r.get(0));
        hintText.setTextColor(UiStyles.colorLight);
    }
    @Override public void onEvent(int eventType, Bundle params) {}

    @Override
    public void onResults(Bundle bundle) {
        if (!active) return;
        ArrayList<String> r = bundle == null ? null :
                bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (r == null || r.isEmpty() || r.get(0).trim().isEmpty()) {
            // An empty or blank final result reuses the no-match message path.
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        hintText.setText(r.get(0));
        hintText.setTextColor(UiStyles.colorLight);
        // The top overlay is closed first; then the whole candidate list, not just the displayed
        // first entry, goes to the host activity.
        activity.popOverlay();
        host.activity.startVoiceQuery(r);
    }

    @Override
    public void onError(int errorCode) {
        if (!active) return;
        // Every error resets the mic to its idle look, whatever the code.
        setMicVisualState(false);
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER:
                statusText.setText(LocaleFlags.isArabic ? "خدمة التعرف على الكلام غير متاحة"
                        : "Speech service unreachable");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                statusText.setText(LocaleFlags.isArabic ? "لم ألتقط ما قلته" : "Didn't catch that");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                statusText.setText(LocaleFlags.isArabic ? "يلزم إذن الميكروفون"
                        : "Microphone permission needed");
                break;
            case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
            case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE:
                statusText.setText(LocaleFlags.isArabic ? "هذه اللغة غير متاحة" : "This language isn't available");
                break;
            // Any other code, such as client or busy errors, gets this generic message.
            default:
                statusText.setText(LocaleFlags.isArabic ? "توقف البحث الصوتي" : "Voice search stopped");
        }
        // All error paths end with the same retry hint. No new session is started here, so a fresh
        // startListening call is needed.
        hintText.setText(LocaleFlags.isArabic ? "اضغط OK على الميكروفون للمحاولة مجددًا"
                : "Press OK on the mic to try again");
        hintText.setTextColor(UiStyles.colorWarning);
    }
}
