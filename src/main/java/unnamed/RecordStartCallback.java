/*
 * Handles the result of a request to start a recording on behalf of a PlayerActivity, keeping the
 * playhead and title it was created with. On success it stores the returned id and the start time
 * on the activity, refreshes the record button, logs the event and shows a toast. On failure it
 * shows an error toast. LocaleFlags.arabic chooses the language of every message.
 */
package unnamed;

import android.os.SystemClock;

import com.solmedor.player.PlayerActivity;

public final class RecordStartCallback implements ResultCallback8 {

  public final long playhead;

  public final String title;

  public final PlayerActivity activity;

  public RecordStartCallback(PlayerActivity activity, long playhead, String title) {
    this.activity = activity;
    this.playhead = playhead;
    this.title = title;
  }

  @Override
  public final void onSuccess(Object obj) {
    String id = (String) obj;
    activity.activeRecordingId = id;
    // elapsedRealtime is a monotonic clock, so changes to the wall clock do not affect the
    // recording's start time.
    activity.recordingStartTime = SystemClock.elapsedRealtime();
    activity.refreshRecordButton();
    StringBuilder log = new StringBuilder();
    log.append("record_start id=").append(id);
    // The playhead is logged only when it is positive. For example, the log becomes "record_start
    // id=X playhead=5000".
    if (playhead > 0L) {
      log.append(" playhead=").append(playhead);
    }
    activity.logEvent(log.toString());
    StringBuilder msg = new StringBuilder();
    msg.append(LocaleFlags.arabic
        ? "\u0628\u062f\u0623 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u2014 "
        : "Recording started \u2014 ");
    msg.append(title);
    if (LocaleFlags.arabic) {
      msg.append("\n\u0627\u0636\u063a\u0637 \u0639\u0644\u0649 \u062a\u0633\u062c\u064a\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649 \u0644\u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u0645\u0642\u0637\u0639");
    } else {
      msg.append("\nPress Record again to stop the clip");
    }
    activity.showToast(msg.toString());
  }

  @Override
  public final void onError(Exception obj) {
    // StreamApi.safeErrorMessage is given the exception and a localized fallback text, and its
    // result is shown as the toast.
    String msg = StreamApi.safeErrorMessage(obj, LocaleFlags.arabic
        ? "\u062a\u0639\u0630\u0631 \u0628\u062f\u0621 \u0627\u0644\u062a\u0633\u062c\u064a\u0644. \u062d\u0627\u0648\u0644 \u0628\u0639\u062f \u0642\u0644\u064a\u0644."
        : "Couldn't start the recording. Try again in a moment.");
    activity.showToast(msg);
  }

}
