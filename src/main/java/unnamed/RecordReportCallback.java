/*
 * Reports the outcome of stopping a recording or sending a report back to PlayerActivity as
 * toasts, log events and an action sheet, choosing Arabic or English text by LocaleFlags.arabic;
 * type decides how onSuccess reads its result, with 0 for a stopped recording and any other value
 * for a report.
 */
package unnamed;

import com.solmedor.player.PlayerActivity;

public final class RecordReportCallback implements ResultCallback8, StreamCallback {

    public final int type;
    public final PlayerActivity activity;
    public final String recordId;

    @Override
    public final void onCancelled() {
        // Failure text for sending a report; onError below carries the text for stopping a
        // recording.
        String text = LocaleFlags.arabic ? "تعذر إرسال البلاغ. حاول مرة أخرى." : "Couldn't send the report. Please try again.";
        int marker = PlayerActivity.initialMarker;
        activity.showToast(text);
    }

    @Override
    public final void onComplete() {
        activity.showToast(LocaleFlags.arabic ? "شكرًا — تم إرسال البلاغ. سنفحصه." : "Thanks — report sent. We'll check it out.");
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.type) {
            case 0:
                String string = String.valueOf(object);
                // The active recording id is cleared before the record button is refreshed and the
                // stop is logged.
                activity.activeRecordingId = null;
                activity.refreshRecordButton();
                activity.logEvent("record_stop id=" + recordId);
                activity.showToast(LocaleFlags.arabic ? "توقف التسجيل." : "Recording stopped.");
                break;

            default:
                // A result that is not a ReportResult throws ClassCastException here.
                ReportResult result = (ReportResult) object;
                String message = "report_sent " + recordId;
                int marker = PlayerActivity.initialMarker;
                activity.logEvent(message);
                // A non-empty reference is shown in an action sheet; an empty one gets the plain
                // thank-you toast instead.
                if (!(result.reference.isEmpty())) {
                    boolean k = LocaleFlags.arabic;
                    FileBufferLoader.showActionSheet(activity, k ? "شكرًا لإبلاغنا" : "Thanks for letting us know", result.reference, k ? "" : "", null, null, null);
                } else {
                    activity.showToast(LocaleFlags.arabic ? "شكرًا — تم إرسال البلاغ. سنفحصه." : "Thanks — report sent. We'll check it out.");
                }
                break;
        }
    }

    @Override
    public void onError(Exception exception) {
        String text = LocaleFlags.arabic ? "تعذر إيقاف التسجيل. حاول بعد قليل." : "Couldn't stop the recording. Try again in a moment.";
        int marker = PlayerActivity.initialMarker;
        activity.showToast(text);
    }

    public RecordReportCallback(PlayerActivity activity, String recordId, int type) {
        this.type = type;
        this.activity = activity;
        this.recordId = recordId;
    }

}
