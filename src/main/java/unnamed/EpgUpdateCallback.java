/*
 * Callback with two roles chosen by mode. In mode 0 it takes a program guide list and writes a
 * "Now" line, plus an optional "Next" line, into the PlayerActivity's live label and updates its
 * progress bar. In other modes it takes a recording list and finds one that is active now. If none
 * is found it reports a playback failure for the stream; otherwise it shows an action sheet
 * explaining that all streams are in use. onError logs in mode 0 and reports the failure
 * otherwise.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.solmedor.player.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EpgUpdateCallback implements ResultCallback8, Callback {
    /**
     * 0 selects the guide path and any other value the recording path, in both onSuccess and
     * onError.
     */
    public final int mode;
    public final PlayerActivity activity;
    /**
     * Passed to onPlaybackFailure and ActionRunnable2, and used in the guide log message.
     */
    public final int streamIndex;


    public EpgUpdateCallback(PlayerActivity pa, int index, int mode) {
        this.mode = mode;
        this.activity = pa;
        this.streamIndex = index;
    }

    /**
     * Case 0 always returns inside the switch; every other mode breaks out to the recording path
     * below.
     */
    @Override
    public final void onSuccess(Object obj) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                List<EpgEntry2> list = (List) obj;
                PlayerActivity pa = this.activity;
                int marker = PlayerActivity.initialMarker;
                // A null or empty list, or a missing label view, ends the call with no changes.
                if (list != null && !list.isEmpty()) {
                    PlayerActivity activity = pa;
                    if (activity.liveChannelLabel != null) {
                        // Times are compared in whole seconds.
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        // A negative index from findCurrentIndex is clamped to 0, so the first
                        // entry is shown instead.
                        int max = Math.max(0, StringUtils.findCurrentIndex(currentTimeMillis, list));
                        EpgEntry2 entry = list.get(max);
                        String title = entry.title;
                        String timeLabel = entry.startLabel;
                        activity.channelLabel = title;
                        if (activity.progressBar != null) {
                            activity.progressBar.updateProgress(StringUtils.progressPercent(entry, currentTimeMillis));
                        }
                        // The "Now: " prefix is used only when LocaleFlags.arabic is false. The
                        // time part, with start and end labels, is added only when startLabel is
                        // non-empty.
                        StringBuilder sb = new StringBuilder();
                        sb.append(LocaleFlags.arabic ? "" : "Now: ");
                        sb.append(entry.title);
                        if (!timeLabel.isEmpty()) {
                            sb.append("  (");
                            sb.append(timeLabel);
                            sb.append("");
                            sb.append(entry.endLabel);
                            sb.append(")");
                        }
                        StringBuilder sbNext = new StringBuilder();
                        // The entry after the current one, if any, adds a "Next" line with only
                        // its start label. At the end of the list, sbNext stays empty.
                        int i = max + 1;
                        if (i < list.size()) {
                            EpgEntry2 nextEntry = list.get(i);
                            sbNext.append("\nNext: ");
                            String nextTitle = nextEntry.title;
                            String nextLabel = nextEntry.startLabel;
                            sbNext.append(nextTitle);
                            if (!nextLabel.isEmpty()) {
                                sbNext.append("  (");
                                sbNext.append(nextLabel);
                                sbNext.append(")");
                            }
                        }
                        // Dimming defaults to on and needs a Next line. The text is split at sb's
                        // length: the Now part gets primaryText and the Next part gets dimText.
                        if (activity.preferences.prefs.getBoolean("dim_upcoming_program", true) && sbNext.length() > 0) {
                            SpannableString spannableString = new SpannableString(((Object) sb) + sbNext.toString());
                            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.primaryText), 0, sb.length(), 0);
                            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.dimText), sb.length(), spannableString.length(), 0);
                            activity.liveChannelLabel.setText(spannableString);
                        } else {
                            activity.liveChannelLabel.setText(((Object) sb) + sbNext.toString());
                        }
                        activity.liveChannelLabel.setVisibility(0);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                break;
        }
        // obj must be a non-null list of RecordingItem here.
        List<RecordingItem> list2 = (List) obj;
        PlayerActivity playerActivity = this.activity;
        int index = this.streamIndex;
        // Does nothing once the activity is finishing or destroyed.
        if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        RecordingItem item = null;
        // Picks a recording whose window start <= now < end. A "recording" item wins and stops the
        // loop; otherwise the first "queued" item is kept. For example, with now = 1000, a queued
        // item from 900 to 1100 followed by a recording from 950 to 1050 yields the recording.
        for (RecordingItem rec : list2) {
            long start = rec.startSec;
            String status = rec.status;
            long end = rec.endSec;
            if (start <= currentTimeMillis && end > currentTimeMillis && "recording".equals(status)) {
                item = rec;
                break;
            } else if (item == null && rec.startSec <= currentTimeMillis && end > currentTimeMillis && "queued".equals(status)) {
                item = rec;
            }
        }
        // With no active or queued recording, the stream is reported as failed.
        if (item == null) {
            playerActivity.onPlaybackFailure(index);
            return;
        }
        String title = item.title;
        String channelName = null;
        boolean found = false;
        // The channel name comes from the loaded channel list by id. Failing that, it comes from
        // the intent's channel name extra when the intent's media id matches. Otherwise it is a
        // fixed prefix, chosen by LocaleFlags.arabic, plus the id.
        ArrayList channelList = playerActivity.channelList;
        int size = channelList.size();
        for (int i2 = 0; i2 < size; i2++) {
            ContentItem source = (ContentItem) channelList.get(i2);
            if (source.id == item.channelId) {
                channelName = source.title;
                found = true;
                break;
            }
        }
        if (!found) {
            if (item.channelId == playerActivity.getIntent().getIntExtra("com.solmedor.player.MEDIA_ID", -1)) {
                String stringExtra = playerActivity.getIntent().getStringExtra("com.solmedor.player.CHANNEL_NAME");
                if (stringExtra != null && !stringExtra.isEmpty()) {
                    channelName = stringExtra;
                }
            }
            if (channelName == null) {
                channelName = (LocaleFlags.arabic ? "\u0627\u0644\u0642\u0646\u0627\u0629 " : "Channel ") + item.channelId;
            }
        }
        // endSec is in seconds, so it is multiplied by 1000 for Date.
        String endTimeText = new SimpleDateFormat("", Locale.US).format(new Date(item.endSec * 1000));
        // A null or empty title falls back to a fixed label chosen by LocaleFlags.arabic.
        if (title == null || title.isEmpty()) {
            title = LocaleFlags.arabic ? "\u062a\u0633\u062c\u064a\u0644 \u0645\u0628\u0627\u0634\u0631" : "Live recording";
        }
        // A template under the config's refusal_notice object takes precedence and is filled with
        // the title, channel name, null and end time. Otherwise a built-in English sentence is
        // assembled.
        String refusalMessage = null;
        ConfigObject root = ConfigStore.config;
        if (root != null && ConfigStore.hasKey(root, "refusal_notice")) {
            refusalMessage = ConfigStore.getString(ConfigStore.getObject(root, "refusal_notice"), "template");
        }
        if (refusalMessage != null) {
            refusalMessage = FileBufferLoader.fillTemplate(refusalMessage, title, channelName, null, endTimeText);
        } else {
            StringBuilder sb3 = new StringBuilder("All streams in use \u2014 a recording of '");
            sb3.append(title);
            sb3.append("' (");
            sb3.append(channelName);
            sb3.append(") is using the last stream until ");
            refusalMessage = ResourceIds.concatToString(sb3, endTimeText, ".");
        }
        // The sheet's two actions receive the activity with the chosen recording, and the activity
        // with the stream index. All labels switch on LocaleFlags.arabic.
        FileBufferLoader.showActionSheet(playerActivity, LocaleFlags.arabic ? "\u0643\u0644 \u0627\u0644\u0628\u062b\u0648\u062b \u0642\u064a\u062f \u0627\u0644\u0627\u0633\u062a\u062e\u062f\u0627\u0645" : "All streams in use", refusalMessage, LocaleFlags.arabic ? "\u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0648\u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0645\u0628\u0627\u0634\u0631\u0629" : "Stop recording & watch live", new ClickHandler(4, playerActivity, item), LocaleFlags.arabic ? "\u0627\u0644\u0627\u062d\u062a\u0641\u0627\u0638 \u0628\u0627\u0644\u062a\u0633\u062c\u064a\u0644" : "Keep recording", new ActionRunnable2(playerActivity, index, 4));
    }

    /**
     * Guide errors are only logged with the stream index. Other modes report a playback failure
     * unless the activity is finishing or destroyed.
     */
    @Override
    public final void onError(Exception exc) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                Log.w("", "No EPG for stream " + this.streamIndex, exc);
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                    return;
                }
                playerActivity.onPlaybackFailure(this.streamIndex);
                return;
        }
    }
}
