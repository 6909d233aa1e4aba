/*
 * Runs one of several periodic or one-shot player jobs on the PlayerActivity, chosen by mode. The
 * jobs are a daily time-limit check, a trial-overlay fade followed by stream load, a
 * playback-speed nudge, stall and end monitoring, a recording-timer refresh, a scrub commit, and a
 * default 250 ms tick that drives the storage tier, skip chips and the play-next card. All mutable
 * state lives in fields of the activity, so consecutive runs communicate only through those
 * fields. Repeating modes keep running by posting this same instance back onto
 * activity.mainHandler, so posting one instance twice would run its loop twice per interval.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the mode and the activity; the same instance is re-posted by
 * the repeating branches, so its identity is what the handler queue holds.
 */
public final class PlaybackWatchdog implements Runnable {
    /**
     * Picks the branch in run(): values 0 to 5 have their own case and any other value falls to
     * the default 250 ms tick.
     */
    public final int mode;
    /**
     * Activity whose fields every branch reads and writes; its mainHandler is where repeating
     * branches re-post this runnable.
     */
    public final PlayerActivity activity;

    public PlaybackWatchdog(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Every case ends in an explicit return, so there is no fall-through between branches.
     */
    @Override public void run() {
        switch (mode) {
            case 0: { // playback time limit
                // The monotonic elapsedRealtime clock measures the usage span, while the Calendar
                // supplies the day the usage is booked to.
                long nowRealtime = SystemClock.elapsedRealtime();
                Calendar cal = Calendar.getInstance();
                PlayerActivity watchdogActivity = activity;
                PlayerCore player = watchdogActivity.player;
                // Usage is credited only when a player exists and its v() is true. The credited
                // span is the gap since lastForegroundTime, e.g. last 100000 ms and now 115000 ms
                // books 15000 ms to the day key.
                if (player != null && player.v()) {
                    watchdogActivity.kidsModeGate.recordUsage(ConversionInfo.dayKey(cal), nowRealtime - watchdogActivity.lastForegroundTime);
                }
                // The baseline is reset even when nothing was recorded, so time spent while v()
                // was false is not credited on a later tick.
                watchdogActivity.lastForegroundTime = nowRealtime;
                // Any nonzero result from checkLimit is treated as the limit being reached.
                boolean limitReached = watchdogActivity.kidsModeGate.checkLimit(cal) != 0;
                if (limitReached) {
                    PlayerCore playerControl = watchdogActivity.player;
                    if (playerControl != null) {
                        // f(false) is called on the player before the activity finishes.
                        playerControl.f(false);
                    }
                    watchdogActivity.finish();
                } else {
                    // Re-posts every 15 s only while under the limit; once the activity is
                    // finished, the loop stops.
                    watchdogActivity.mainHandler.postDelayed(this, 15000L);
                }
                return;
            }
            case 1: { // fade out the trial overlay, then load the stream
                PlayerActivity trialActivity = activity;
                View trialOverlayView = trialActivity.trialOverlay;
                // The shown flag is cleared at once, before the 600 ms fade ends, so other code
                // sees the overlay as gone immediately.
                trialActivity.trialOverlayShown = false;
                if (trialOverlayView != null) {
                    // The end action is a DispatchRunnable built with code 5, this runnable and
                    // the overlay view, and it runs after the alpha animation completes.
                    trialOverlayView.animate().alpha(0.0f).setDuration(600L).withEndAction(new DispatchRunnable(5, this, trialOverlayView)).start();
                }
                // This branch runs after a delay, so loadStream is skipped if the activity began
                // finishing or was destroyed meanwhile.
                if (!trialActivity.isFinishing() && !trialActivity.isDestroyed()) {
                    trialActivity.loadStream();
                }
                return;
            }
            case 2: { // playback speed adjustment against the buffer target
                PlayerActivity watchdogActivity = activity;
                PlayerCore player = watchdogActivity.player;
                if (player != null) {
                    // The player's field a is cast and reused as the window object that getWindow
                    // fills in.
                    PlayerTimelineWindow window = (PlayerTimelineWindow) player.a;
                    PlayerTimeline timeline = player.getPlayerTimeline();
                    // The offset is the current time derived from the window's epoch offset, minus
                    // the window start, minus j(). It falls back to the sentinel
                    // -9223372036854775807 (Long.MIN_VALUE + 1) when the timeline is empty or the
                    // window start itself is that sentinel.
                    long behindLiveOffsetMs = timeline.isEmpty() || timeline.getWindow(player.E(), window, 0L).windowStartTimeMs == -9223372036854775807L ? -9223372036854775807L
                            : MediaUtil.getNowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs) - window.windowStartTimeMs - player.j();
                    // The speed logic runs only when the offset came out as the sentinel.
                    if (behindLiveOffsetMs == -9223372036854775807L) {
                        float rate = watchdogActivity.player.getSpeedAndPitch().speed;
                        boolean isPlaying = watchdogActivity.player.v();
                        long behind = watchdogActivity.player.k();
                        // retryIntervalMs serves as the buffer target for the speed decision.
                        long targetBufferMs = watchdogActivity.retryIntervalMs;
                        float targetRate = 1.0f;
                        // The condition has two thresholds. Starting at 1.0, speed rises to 1.05
                        // only when k() exceeds target plus 2000 ms; once above 1.0, it stays at
                        // 1.05 while k() exceeds the target. With a 3000 ms target, k()=5500
                        // switches up, k()=4000 keeps 1.05 if already faster but leaves 1.0 alone,
                        // and k()=3000 drops back to 1.0.
                        if (isPlaying && (behind > 2000L + targetBufferMs || rate > 1.0f && behind > targetBufferMs)) {
                            targetRate = 1.05f;
                        }
                        // The speed is written only on a change, and the existing pitch is carried
                        // over into the new SpeedAndPitch.
                        if (targetRate != rate) {
                            PlayerCore playerControl = watchdogActivity.player;
                            SpeedAndPitch current = playerControl.getSpeedAndPitch();
                            playerControl.setSpeedAndPitch(new SpeedAndPitch(targetRate, current.pitch));
                        }
                    }
                    // Re-posts every second only while a player exists; a null player ends this
                    // loop.
                    watchdogActivity.mainHandler.postDelayed(this, 1000L);
                }
                return;
            }
            case 3:
                // Every path through monitorPlayback re-posts this runnable once with a 5 s delay.
                monitorPlayback();
                return;
            case 4: // recording timer
                // The timer text is refreshed once more even on the run where activeRecordingId
                // has already been cleared, and then the loop stops.
                activity.updateRecordingTimer();
                if (activity.activeRecordingId != null) {
                    activity.mainHandler.postDelayed(this, 1000L);
                }
                return;
            case 5: { // end of a scrub: seek to the chosen position
                PlayerActivity watchdogActivity = activity;
                // Acts only while a scrub session is still active, so a stale post after the
                // session ended does nothing.
                if (watchdogActivity.player != null && watchdogActivity.seekSessionActive) {
                    watchdogActivity.seekSessionActive = false;
                    View label = watchdogActivity.seekTimeLabel;
                    if (label != null) {
                        // 8 is View.GONE, so the time label is removed from layout.
                        label.setVisibility(8);
                    }
                    watchdogActivity.logEvent("scrub -> " + watchdogActivity.seekTargetMs);
                    // The player's o0 is called with 5 and the stored seek target.
                    watchdogActivity.player.o0(5, watchdogActivity.seekTargetMs);
                }
                return;
            }
            default: {
                PlayerActivity activity = this.activity;
                // The whole tick is skipped while there is no player or the activity is finishing
                // or destroyed, but the re-post at the end of this branch still happens.
                if (activity.player != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // storage checks, skip chips and the play-next card
                    long tick = SystemClock.elapsedRealtime();
                    // The first tick, when lastTickTime is 0, yields a delta of 0, so countdowns
                    // never lose a huge first step. Later ticks give the real gap, e.g. 250 to 300
                    // ms.
                    long deltaMs = activity.lastTickTime == 0 ? 0 : tick - activity.lastTickTime;
                    activity.lastTickTime = tick;
                    // The storage tier is evaluated on the first tick, while finishRequested is
                    // false, and then again whenever 55 s have passed since startTime.
                    if (!activity.finishRequested || tick - activity.startTime >= 55000L) {
                        // re-evaluate the storage tier
                        int previousPrio = activity.recordingInfo != null ? activity.recordingInfo.priority : 1;
                        RecordingInfo storage = ConfigStore.currentStorage(activity);
                        activity.recordingInfo = storage;
                        activity.finishRequested = true;
                        activity.startTime = tick;
                        int nowPrio = storage.priority;
                        // Tiers are compared through PrefsUtil.priority, not by their raw values,
                        // so only that mapping decides whether storage got worse or better.
                        if (PrefsUtil.priority(nowPrio) > PrefsUtil.priority(previousPrio)) {
                            String report = ConfigStore.describe(activity, activity.recordingInfo);
                            activity.logEvent("storage yield " + PrefsUtil.label(previousPrio) + "->" + PrefsUtil.label(nowPrio) + " " + report);
                            // recordingInfo is fetched again after the report text is built, so
                            // later reads use a fresh snapshot.
                            activity.recordingInfo = ConfigStore.currentStorage(activity);
                            // Only tier 3 triggers a report, and that report is labelled
                            // tier=CRITICAL.
                            if (nowPrio == 3) {
                                SharedPreferences sp = activity.getSharedPreferences("ztv_storage_guard", 0);
                                // Reports at most once per 86400000 ms (24 h). The timestamp is
                                // saved before submitting, so a submit that fails or is skipped
                                // for a null host still waits a full day.
                                if (System.currentTimeMillis() - sp.getLong("last_ledger_ms", 0L) > 86400000L) {
                                    activity.getSharedPreferences("ztv_storage_guard", 0).edit()
                                            .putLong("last_ledger_ms", System.currentTimeMillis()).apply();
                                    String host = activity.getHost();
                                    if (host != null) {
                                        // The report carries the host, session info, the intent's
                                        // media id (−1 if absent), the channel name, the current
                                        // storage text and the device maker and model;
                                        // ClickCallback with code 7 receives the outcome.
                                        activity.reportWorker.submitReport(
                                                host, activity.createSessionInfo(), "live",
                                                activity.getIntent().getIntExtra("com.solmedor.player.MEDIA_ID", -1),
                                                activity.getIntent().getStringExtra("com.solmedor.player.CHANNEL_NAME"),
                                                "",
                                                "storage_guard",
                                                "tier=CRITICAL ".concat(activity.recordingInfo.toText()),
                                                Build.MANUFACTURER + " " + Build.MODEL,
                                                new ClickCallback(activity, 7));
                                    }
                                }
                            }
                        } else if (PrefsUtil.priority(nowPrio) < PrefsUtil.priority(previousPrio)) {
                            // A drop in mapped priority is only logged; nothing else changes.
                            activity.logEvent("storage recovered " + PrefsUtil.label(previousPrio) + "->" + PrefsUtil.label(nowPrio));
                        }
                        // sliderActive latches the first time the tier is not 1, so this notice
                        // block runs at most once per activity.
                        if (nowPrio != 1 && !activity.sliderActive) {
                            activity.sliderActive = true;
                            SharedPreferences mgmt = AccessPolicy.open(activity.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs;
                            // A device counts as enrolled only when both device_id and token are
                            // non-empty.
                            boolean enrolled = !mgmt.getString("device_id", "").isEmpty()
                                    && !mgmt.getString("token", "").isEmpty();
                            // The flag is persisted before the toast is shown, so the notice
                            // appears once ever on a non-enrolled device, even across restarts.
                            if (!enrolled && !activity.getSharedPreferences("ztv_storage_guard", 0).getBoolean("notice_shown_ever", false)) {
                                activity.getSharedPreferences("ztv_storage_guard", 0).edit().putBoolean("notice_shown_ever", true).apply();
                                activity.showToast(ConfigStore.getText(activity, "storage_notice", "message",
                                        "This TV is low on storage, so rewind time is shorter here — your TV stays safe."));
                            }
                        }
                    }
                    // Live channels get only the commercial skip chip; the up-next card is always
                    // hidden for them.
                    if (activity.isLiveMedia()) {
                        // commercial-break skip chip for live channels
                        String cueUrl = DeckConfig.current.factsUrl;
                        // Each outcome leaves the labelled block early with break cue, so the
                        // clearing calls below run only when no chip was set.
                        cue: {
                            if (cueUrl != null && !cueUrl.isEmpty() && activity.player != null) {
                                long nowUtcMs = System.currentTimeMillis();
                                // The fetch is started only once per activity, via cueTriggered,
                                // and only after more than 30 s since seekAnchorMs. It runs on the
                                // feed's executor with a ClickCallback built with code 6.
                                if (!activity.cueTriggered && nowUtcMs - activity.seekAnchorMs > 30000L) {
                                    activity.cueTriggered = true;
                                    StreamApi feed = activity.lookupWorker;
                                    ClickCallback callback = new ClickCallback(activity, 6);
                                    feed.executor.execute(new TaskDispatcher(feed, cueUrl, callback, 1));
                                }
                                // Until fetchedJson is set, any skip chip is cleared on every
                                // tick.
                                if (activity.fetchedJson == null) {
                                    activity.clearSeekOverride();
                                } else {
                                    long du = activity.player.getDuration();
                                    long po = activity.player.a0();
                                    // A positive duration and a non-negative a0() are needed to
                                    // place the playhead in wall-clock time.
                                    if (du > 0 && po >= 0) {
                                        // wallHere subtracts from now how far a0() sits behind the
                                        // duration. For now=1000000, du=600000 and po=560000, it
                                        // gives 1000000−40000=960000.
                                        long wallHere = nowUtcMs - Math.max(0L, du - po);
                                        String chSlug = activity.currentItem != null ? activity.currentItem.epg : "";
                                        // Channel keys are tried in a fixed order: the epg slug,
                                        // then the numeric id, then the category id; an absent
                                        // item gives empty strings, which are skipped.
                                        String chRef = activity.currentItem != null ? String.valueOf(activity.currentItem.id) : "";
                                        String chCat = activity.currentItem != null ? activity.currentItem.categoryId : "";
                                        // channel family lookup
                                        String rtfilterJson = "";
                                        JSONObject rtchannels = activity.fetchedJson;
                                        if (rtchannels != null) {
                                            // The payload may wrap entries in a "channels" object
                                            // or hold them at the top level; both shapes are
                                            // accepted.
                                            JSONObject ch2 = rtchannels.optJSONObject("channels");
                                            if (ch2 == null) ch2 = rtchannels;
                                            for (String k : new String[]{chSlug, chRef, chCat}) {
                                                if (k != null && !k.isEmpty()) {
                                                    JSONObject channelEntry = ch2.optJSONObject(k);
                                                    if (channelEntry != null) {
                                                        rtfilterJson = channelEntry.optString("family", "");
                                                        // The first key whose entry has a non-empty family
                                                        // wins; later keys are not read.
                                                        if (!rtfilterJson.isEmpty()) break;
                                                    }
                                                }
                                            }
                                        }
                                        String fam = rtfilterJson;
                                        // Channels whose family is news or sports never get a
                                        // commercial chip; the match ignores case.
                                        if (!"news".equalsIgnoreCase(fam) && !"sports".equalsIgnoreCase(fam)) {
                                            double floor = DeckConfig.current.minConfidence;
                                            JSONObject payload = activity.fetchedJson;
                                            ArrayList<CommercialBreak2> breaks = new ArrayList<>();
                                            if (payload != null) {
                                                JSONObject nested = payload.optJSONObject("channels");
                                                if (nested != null) payload = nested;
                                                // Breaks are gathered from the first key whose entry
                                                // yields at least one break; the break at the end of
                                                // this loop stops further keys.
                                                for (String k : new String[]{chSlug, chRef, chCat}) {
                                                    if (k != null && !k.isEmpty()) {
                                                        JSONObject channelEntry = payload.optJSONObject(k);
                                                        if (channelEntry != null) {
                                                            JSONArray listed = channelEntry.optJSONArray("breaks");
                                                            if (listed != null) {
                                                                for (int idx = 0; idx < listed.length(); idx++) {
                                                                    JSONObject item = listed.optJSONObject(idx);
                                                                    if (item != null) {
                                                                        BreakFeedClient.addBreak(breaks, item);
                                                                    }
                                                                }
                                                            }
                                                            JSONArray recent = channelEntry.optJSONArray("recent_breaks");
                                                            if (recent != null) {
                                                                for (int idx = 0; idx < recent.length(); idx++) {
                                                                    JSONObject item = recent.optJSONObject(idx);
                                                                    if (item != null) {
                                                                        BreakFeedClient.addBreak(breaks, item);
                                                                    }
                                                                }
                                                            }
                                                            JSONObject currentBreak = channelEntry.optJSONObject("current_break");
                                                            if (currentBreak != null) {
                                                                BreakFeedClient.addBreak(breaks, currentBreak);
                                                            }
                                                            // A top-level break marker, either state "break" or
                                                            // a break_start field, adds one more break built
                                                            // from the entry's own times, with confidence
                                                            // defaulting to 0.0. It is added only when the start
                                                            // is positive.
                                                            if ("break".equalsIgnoreCase(channelEntry.optString("state", ""))
                                                                    || channelEntry.has("break_start")) {
                                                                long start = BreakFeedClient.readTime(channelEntry, "break_start", "start");
                                                                long end = BreakFeedClient.readTime(channelEntry, "break_end", "end");
                                                                double confidence = channelEntry.optDouble("confidence", 0.0);
                                                                if (start > 0L) {
                                                                    breaks.add(new CommercialBreak2(confidence, start, end));
                                                                }
                                                            }
                                                            if (!breaks.isEmpty()) break;
                                                        }
                                                    }
                                                }
                                            }
                                            for (CommercialBreak2 br : breaks) {
                                                // A break qualifies when its span is non-empty, its
                                                // confidence is not below the floor, wallHere lies
                                                // inside it, and its end is at least 10 s in the
                                                // past. Because the check is written as !(confidence
                                                // < floor), a NaN confidence also passes.
                                                if (br.endMs > br.startMs && !(br.confidence < floor)
                                                        && wallHere >= br.startMs && wallHere < br.endMs
                                                        && nowUtcMs - br.endMs >= 10000L) {
                                                    // The target is the playhead plus the wall-clock
                                                    // time left in the break. With wallHere=960000,
                                                    // break end 970000 and po=560000, this gives 570000,
                                                    // which passes because it is ahead of po and within
                                                    // du−5000=595000.
                                                    long targetMedia = br.endMs - wallHere + po;
                                                    if (targetMedia > po && targetMedia <= du - 5000L) {
                                                        // Keys are "ts:" plus the break start, so a break
                                                        // the user already skipped clears the chip instead
                                                        // of offering it again.
                                                        String key = "ts:" + br.startMs;
                                                        if (activity.skippedKeys.contains(key)) {
                                                            activity.clearSeekOverride();
                                                            break cue;
                                                        }
                                                        activity.commercialSkipTarget = targetMedia;
                                                        activity.skippedSegmentKey = key;
                                                        activity.skipText.setText(ConfigStore.getText(activity, "player_chips", "skip_commercial_label", "Skip Commercial"));
                                                        // The panel is hidden (8, View.GONE) while controls
                                                        // are locked, otherwise shown (0, View.VISIBLE).
                                                        activity.skipPanel.setVisibility(activity.controlsLocked ? 8 : 0);
                                                        break cue;
                                                    }
                                                }
                                            }
                                            // Reached when no break qualified, so any chip left
                                            // from an earlier tick is cleared.
                                            activity.clearSeekOverride();
                                        } else {
                                            activity.clearSeekOverride();
                                        }
                                    } else {
                                        activity.clearSeekOverride();
                                    }
                                }
                            } else {
                                activity.clearSeekOverride();
                            }
                        }
                        // Hidden on every live tick, whatever the cue outcome.
                        activity.hideUpNext();
                    } else if (activity.exitRequested || activity.playNextTriggered) {
                        // After an exit or a triggered play-next, both the skip chip and the card
                        // are kept hidden.
                        activity.hideSkipButton();
                        activity.hideUpNext();
                    } else {
                        long du = activity.player.getDuration();
                        // Nothing here runs until the player reports a positive duration;
                        // positions below are in seconds.
                        if (du > 0) {
                            double posSec = activity.player.a0() / 1000.0;
                            double totalSec = du / 1000.0;
                            boolean playing = activity.player.v();
                            // A next item counts when the segment map's nextEpisode is available
                            // or hasNextEpisode() is true.
                            boolean next = (activity.segmentMap != null && activity.segmentMap.nextEpisode != null && activity.segmentMap.nextEpisode.isAvailable()) || activity.hasNextEpisode();
                            upNext: {
                                // The card is offered only for titles of at least 45 s that were
                                // neither dismissed nor already triggered.
                                if (next && !activity.playNextDismissed && !activity.playNextTriggered && !(totalSec < 45.0)) {
                                    SkipSegment outro = activity.segmentMap != null ? activity.segmentMap.findSegment("outro") : null;
                                    SkipSegment postCredits = activity.segmentMap != null ? activity.segmentMap.findSegment("post_credits") : null;
                                    boolean sceneTail;
                                    double cardStartSec;
                                    if (outro != null) {
                                        // scaleSegment returns a start and end in seconds or null.
                                        // A null outro hides the card and leaves the upNext block,
                                        // but the skip-chip code below still runs.
                                        double[] outroRange = SegmentTimeline.scaleSegment(outro, totalSec);
                                        if (outroRange == null) {
                                            activity.hideUpNext();
                                            break upNext;
                                        }
                                        cardStartSec = outroRange[0];
                                        if (postCredits != null) {
                                            double[] creditsRange = SegmentTimeline.scaleSegment(postCredits, totalSec);
                                            // sceneTail holds from the outro start until the
                                            // post-credits end. While it holds, the countdown is
                                            // replaced by a manual prompt so a scene in the
                                            // credits is not cut off.
                                            sceneTail = creditsRange != null && posSec >= cardStartSec && posSec < creditsRange[1];
                                        } else {
                                            sceneTail = false;
                                        }
                                    } else {
                                        // Without an outro, the card starts min(180 s, 8%) before
                                        // the end. A 2700 s episode starts at 2520 s (216 is
                                        // capped to 180), and a 1200 s one starts at 1104 s.
                                        cardStartSec = totalSec - Math.min(180.0, 0.08 * totalSec);
                                        sceneTail = false;
                                    }
                                    // There is a 2 s band before the card start. Falling below
                                    // start−2 hides the card and resets the countdown, while
                                    // positions inside the band change nothing, so small seeks
                                    // back do not flicker the card.
                                    if (posSec < cardStartSec - 2.0) {
                                        activity.playNextShowing = false;
                                        activity.lastSeekPercent = -1.0;
                                        activity.upNextPanel.setVisibility(8);
                                    } else if (!(posSec < cardStartSec)) {
                                        AppSettings settings = activity.settings;
                                        // auto_play_next defaults to true, but a missing settings
                                        // object turns auto-play off.
                                        boolean autoPlay = settings != null && settings.prefs.getBoolean("auto_play_next", true);
                                        if (!activity.playNextShowing) {
                                            activity.playNextShowing = true;
                                            activity.upNextTitle.setText(activity.nextEpisodeTitle());
                                            activity.logEvent("play-next card shown");
                                        }
                                        if (!sceneTail && autoPlay) {
                                            // lastSeekPercent holds the countdown in seconds, and
                                            // a negative value means not started. The start value
                                            // comes from config text, falling back to 15 when it
                                            // is missing or not an integer.
                                            if (activity.lastSeekPercent < 0.0) {
                                                int countdownSec = 15;
                                                try {
                                                    countdownSec = Integer.parseInt(ConfigStore.getText(activity, "player_chips",
                                                            "play_next_countdown_s", String.valueOf(15)).trim());
                                                } catch (Exception e) {
                                                    // keep the default countdown
                                                }
                                                activity.lastSeekPercent = countdownSec;
                                            }
                                            if (playing) {
                                                // The countdown drains only while v() is true, by
                                                // the real tick gap, e.g. 250 ms takes 0.25 s off.
                                                activity.lastSeekPercent -= deltaMs / 1000.0;
                                            }
                                            // At zero or below, playNext() is called once; the
                                            // following ticks see playNextTriggered and hide the
                                            // card.
                                            if (activity.lastSeekPercent <= 0.0) {
                                                activity.playNext();
                                            } else {
                                                // The remaining time is rounded up, so 14.2 s shows
                                                // as 15. The wording switches to an escaped
                                                // alternative when LocaleFlags.arabic is set.
                                                activity.upNextCountdown.setText(new StringBuilder()
                                                        .append(LocaleFlags.arabic
                                                        ? "\u0627\u0644\u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u062a\u0627\u0644\u064a \u062e\u0644\u0627\u0644 "
                                                        : "Playing next in ").append((int) Math.ceil(activity.lastSeekPercent))
                                                        .append(LocaleFlags.arabic
                                                        ? " \u062b \u2014 \u0623\u064a \u0632\u0631 \u0644\u0644\u0628\u0642\u0627\u0621"
                                                        : "s \u2014 any key to stay").toString());
                                                activity.upNextPanel.setVisibility(activity.controlsLocked ? 8 : 0);
                                            }
                                        } else {
                                            // The countdown is reset to not-started, so it
                                            // restarts from the configured value if auto-play
                                            // later applies.
                                            activity.lastSeekPercent = -1.0;
                                            activity.upNextCountdown.setText(sceneTail
                                                    ? LocaleFlags.arabic
                                                    ? "\u0627\u0644\u062a\u0627\u0644\u064a \u0628\u0639\u062f \u0627\u0646\u062a\u0647\u0627\u0621 \u0627\u0644\u0645\u0634\u0647\u062f \u2014 \u0645\u0648\u0627\u0641\u0642 \u0644\u0644\u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0644\u0622\u0646"
                                                    : "Playing next when the scene ends \u2014 OK to go now"
                                                    : LocaleFlags.arabic
                                                    ? "\u0645\u0648\u0627\u0641\u0642 \u0644\u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u062a\u0627\u0644\u064a \u2014 \u0623\u064a \u0632\u0631 \u0622\u062e\u0631 \u0644\u0644\u0628\u0642\u0627\u0621"
                                                    : "Press OK to play next \u2014 any other key to stay");
                                            activity.upNextPanel.setVisibility(activity.controlsLocked ? 8 : 0);
                                        }
                                    }
                                } else {
                                    activity.hideUpNext();
                                }
                            }
                            // This skipped-keys set is the same one the live cue checks, and it
                            // holds both break and segment keys.
                            HashSet skipped = activity.skippedKeys;
                            SegmentTimeline segments = activity.segmentMap;
                            // No skip chip is offered while the play-next card is showing.
                            if (segments != null && !activity.playNextShowing) {
                                // skip chip for an in-episode break
                                ArrayList spans = segments.breaks;
                                breakLoop:
                                for (Object spanItem : spans) {
                                    CommercialBreak span = (CommercialBreak) spanItem;
                                    double spanStart = span.startSec;
                                    double spanEnd = span.endSec;
                                    // A break covers the half-open range from its start (included)
                                    // to its end (excluded).
                                    if (!(posSec < spanStart) && !(posSec >= spanEnd)) {
                                        // The key uses the start rounded to whole seconds, so
                                        // 312.6 s becomes "break:313".
                                        String breakKey = "break:" + Math.round(spanStart);
                                        if (!skipped.contains(breakKey)) {
                                            // a break overlapping a named segment gets no chip of its own
                                            ArrayList named = activity.segmentMap.segments;
                                            for (Object namedItem : named) {
                                                SkipSegment segment = (SkipSegment) namedItem;
                                                String kind = segment.id;
                                                if ("intro".equals(kind) || "recap".equals(kind) || "outro".equals(kind)
                                                        || "post_credits".equals(kind)) {
                                                    double[] range = SegmentTimeline.scaleSegment(segment, totalSec);
                                                    if (range != null && spanStart < range[1] && spanEnd > range[0]) {
                                                        continue breakLoop;
                                                    }
                                                }
                                            }
                                            // Entering a different break restarts the chip window
                                            // from config, defaulting to 10 s when the text is
                                            // missing or not an integer.
                                            if (activity.activeBreak != span) {
                                                activity.activeBreak = span;
                                                activity.activeChipKey = breakKey;
                                                int chipWindowSec = 10;
                                                try {
                                                    chipWindowSec = Integer.parseInt(ConfigStore.getText(activity, "player_chips", "chip_window_s",
                                                            String.valueOf(10)).trim());
                                                } catch (Exception e) {
                                                    // keep the default window
                                                }
                                                activity.chipRemainingMs = chipWindowSec * 1000L;
                                                activity.logEvent("chip shown break@" + Math.round(spanStart));
                                            }
                                            // The window drains only while v() is true, so a
                                            // paused viewer keeps the chip.
                                            if (playing) {
                                                long remaining = activity.chipRemainingMs;
                                                if (remaining > 0L) {
                                                    activity.chipRemainingMs = remaining - deltaMs;
                                                }
                                            }
                                            // While time remains and controls are unlocked, the
                                            // chip shows. Either way the tick re-posts and returns
                                            // here, so the segment chips below are not checked
                                            // while inside a break.
                                            if (activity.chipRemainingMs > 0L && !activity.controlsLocked) {
                                                activity.skipText.setText(ConfigStore.getText(activity, "player_chips", "skip_label", "Skip"));
                                                activity.skipPanel.setVisibility(0);
                                                this.activity.mainHandler.postDelayed(this, 250L);
                                                return;
                                            }
                                            activity.skipPanel.setVisibility(8);
                                            this.activity.mainHandler.postDelayed(this, 250L);
                                            return;
                                        }
                                    }
                                }
                                // Leaving a break clears its state once, so the panel is not
                                // hidden again on every tick.
                                if (activity.activeBreak != null) {
                                    activity.activeBreak = null;
                                    activity.activeChipKey = "";
                                    activity.skipPanel.setVisibility(8);
                                }
                                // skip chip for recap, intro and (movies only) credits
                                String[] kinds = {"recap", "intro", "outro"};
                                for (int k = 0; k < 3; k++) {
                                    String kind = kinds[k];
                                    SkipSegment segment = activity.segmentMap.findSegment(kind);
                                    if (segment != null && (!"outro".equals(kind) || XtreamContentType.MOVIE.name()
                                            .equals(activity.getIntent().getStringExtra("com.solmedor.player.MEDIA_TYPE")))) {
                                        double[] range = SegmentTimeline.scaleSegment(segment, totalSec);
                                        if (range != null) {
                                            // The chip stays up to computeSafeEnd, and that end is
                                            // included, unlike the break range.
                                            double chipEnd = SegmentTimeline.computeSafeEnd(segment, totalSec);
                                            // The key is the kind plus the rounded scaled start,
                                            // e.g. "intro:95".
                                            String chipKey = PrefsUtil.builder(kind, ":").append(Math.round(range[0])).toString();
                                            if (posSec >= range[0] && posSec <= chipEnd && !skipped.contains(chipKey)) {
                                                // The log line is written only when the chip moves
                                                // to a different segment, not on every 250 ms tick.
                                                if (activity.activeSegment != segment) {
                                                    activity.logEvent("chip shown " + kind + "@" + Math.round(range[0]));
                                                }
                                                activity.activeSegment = segment;
                                                activity.activeChipKey = chipKey;
                                                activity.skipText.setText(ConfigStore.getText(activity, "player_chips",
                                                        "outro".equals(kind) ? "skip_credits_label"
                                                        : "recap".equals(kind) ? "skip_recap_label"
                                                        : "skip_intro_label",
                                                        "outro".equals(kind) ? "Skip Credits"
                                                        : "recap".equals(kind) ? "Skip Recap" : "Skip Intro"));
                                                activity.skipPanel.setVisibility(activity.controlsLocked ? 8 : 0);
                                                this.activity.mainHandler.postDelayed(this, 250L);
                                                return;
                                            }
                                        }
                                    }
                                }
                                // No segment chip applies; the panel is hidden only if no break
                                // chip owns it.
                                activity.activeSegment = null;
                                if (activity.activeBreak == null) {
                                    activity.activeChipKey = "";
                                    activity.skipPanel.setVisibility(8);
                                }
                            } else {
                                // While the card shows or there is no segment map, an active
                                // break's window keeps draining while v() is true, even though the
                                // chip is hidden.
                                if (activity.activeBreak != null && playing) {
                                    long remaining = activity.chipRemainingMs;
                                    if (remaining > 0L) {
                                        activity.chipRemainingMs = remaining - deltaMs;
                                    }
                                }
                                activity.hideSkipButton();
                            }
                        }
                    }
                }
                // Re-posts every 250 ms whether or not the tick did any work.
                this.activity.mainHandler.postDelayed(this, 250L);
                return;
            }
        }
    }

    /**
     * Runs two phases on each call. The first, labelled checks, detects end-of-title for non-live
     * media and self-rescues a wedged player; the second detects stalls with separate rules for
     * pure-live and other streams. Then it re-posts in 5 s. The phases share progress fields such
     * as lastProgressPosition and lastLoadTime, plus the pendingRetries and lastPosition pair that
     * allowRescue uses as its rate limit.
     */
    private final void monitorPlayback() {
        PlayerActivity activity = this.activity;
        checks: {
            // The first phase is skipped while a stall retry is pending, the dead-channel screen
            // is up, or the error panel is visible.
            if (activity.player != null && !activity.isFinishing() && !activity.isDestroyed() && activity.stallRetryRunnable == null && !activity.channelDeadShown && (activity.errorPanel == null || activity.errorPanel.getVisibility() != 0)) {
                long now = SystemClock.elapsedRealtime();
                int state = activity.player.q();
                long pos = activity.player.a0();
                long dur = activity.player.getDuration();
                boolean live = activity.isLiveMedia();
                // End-park exit applies to non-live media sitting in state 2 within 1.5 s of the
                // end, once a retune has happened and at least 10 s have passed since it.
                if (!activity.exitRequested && activity.lastRetuneTime > 0 && !live && state == 2 && dur > 0 && pos >= dur - 1500L && now - activity.lastRetuneTime >= 10000L) {
                    activity.exitRequested = true;
                    activity.logEvent("end-park detected -> exit");
                    activity.onPlaybackEnded();
                } else {
                    if (!live) {
                        // Any change in a0() restarts warmupStartTime, so warmup measures how long
                        // the value has stayed unchanged.
                        if (pos != activity.lastWatchdogTime) {
                            activity.lastWatchdogTime = pos;
                            activity.warmupStartTime = now;
                        }
                        if (!activity.exitRequested && !activity.seekSessionActive && !activity.playNextShowing && state != 4) {
                            boolean ready = activity.player.n();
                            long warmup = now - activity.warmupStartTime;
                            // End-stall exit needs at least 8 s without change while n() is true,
                            // and either 30 s or less left or 95% reached. For a 3600000 ms title,
                            // 95% is 3420000 ms, so the percentage rule fires first.
                            if (ready && dur > 0 && pos >= 0 && warmup >= 8000L && (dur - pos <= 30000L || pos >= 95L * dur / 100L)) {
                                activity.exitRequested = true;
                                activity.logEvent("end-stall detected -> exit pos=" + pos + " dur=" + dur + " state=" + state);
                                activity.onPlaybackEnded();
                                break checks;
                            }
                        }
                    }
                    if (activity.player.n() && state != 4 && state != 1) {
                        // A live position more than 2 s past the duration in state 3 triggers a
                        // retune, rate-limited by allowRescue, which takes pendingRetries and
                        // lastPosition as the time of the last rescue.
                        if (live && state == 3 && dur > 0 && pos > dur + 2000L && FontProvider.allowRescue(activity.pendingRetries, now, activity.lastPosition)) {
                            activity.pendingRetries++;
                            activity.lastPosition = now;
                            activity.logEvent("self-rescue outside-window pos=" + pos + " dur=" + dur);
                            activity.retune("outside-window");
                            break checks;
                        }
                        if (state == 2 && activity.lastRetuneTime > 0) {
                            long buffered = activity.player.k();
                            // A buffering wedge needs 20 s in state 2 since the last retune, plus
                            // buffered data or more than 5 s of title left. Live streams retune,
                            // while others retune at the current position.
                            if (now - activity.lastRetuneTime >= 20000L && (buffered > 0 || (dur > 0 && dur - pos > 5000L)) && FontProvider.allowRescue(activity.pendingRetries, now, activity.lastPosition)) {
                                activity.pendingRetries++;
                                activity.lastPosition = now;
                                activity.logEvent("self-rescue buffering-wedge pos=" + pos);
                                if (live) {
                                    activity.retune("buffering-wedge");
                                } else {
                                    activity.retuneAtPosition("buffering-wedge");
                                }
                                break checks;
                            }
                        }
                        // V0() is called on the player before its audioFormat is read.
                        if (live && state == 3 && !activity.connectionLost && activity.seekingActive) {
                            PlayerCore player = activity.player;
                            player.V0();
                            // A missing audio format for over 6 s after stallStartTime sets
                            // connectionLost, so this rescue fires at most once until something
                            // clears that flag.
                            if (player.audioFormat == null && activity.stallStartTime > 0 && now - activity.stallStartTime > 6000L && FontProvider.allowRescue(activity.pendingRetries, now, activity.lastPosition)) {
                                activity.connectionLost = true;
                                activity.pendingRetries++;
                                activity.lastPosition = now;
                                activity.logEvent("self-rescue audio-unmapped");
                                activity.retune("audio-unmapped");
                            }
                        }
                    }
                }
            }
        }
        // The stall phase runs even when the checks block ended early with a rescue.
        if (activity.isPureLive()) {
            activity.closeFailureEpoch();
            if (activity.outageActive) {
                activity.checkFreezeStall();
            } else if (activity.player != null && !activity.isFinishing() && !activity.isDestroyed()) {
                long now = SystemClock.elapsedRealtime();
                // Stall tracking needs no active streamLoader and n() true; otherwise the else
                // branch below resets the baseline.
                if (activity.streamLoader == null && activity.player.n()) {
                    if (activity.stallRetryRunnable == null && (activity.errorPanel == null || activity.errorPanel.getVisibility() != 0)) {
                        int state = activity.player.q();
                        long pos = activity.player.a0();
                        if (state == 1) {
                            PlayerCore player = activity.player;
                            player.V0();
                            // With a playback error and no watchdog attempts yet, the run only
                            // re-posts and defers to whatever handles that error.
                            if (player.playbackInfo.playbackError != null && activity.watchdogAttempts == 0) {
                                activity.mainHandler.postDelayed(this, 5000L);
                                return;
                            }
                        }
                        // A changed a0() outside states 1 and 4 counts as progress and restarts
                        // the no-progress timer.
                        if (state != 4 && state != 1 && pos != activity.lastProgressPosition) {
                            // The first sample after a reset only sets the baseline and skips the
                            // health logic.
                            boolean first = activity.lastProgressPosition < 0;
                            activity.lastProgressPosition = pos;
                            activity.lastLoadTime = now;
                            if (!first) {
                                if (activity.pendingRetune != null && activity.frozenFrameStall) {
                                    activity.cancelStallRetune("progress");
                                }
                                // stallStartTime2 marks the start of a run of steady progress.
                                // After 30 s of it, watchdogAttempts returns to 0; any tick
                                // without progress resets it at the line below.
                                if (activity.stallStartTime2 == 0) {
                                    activity.stallStartTime2 = now;
                                } else if (activity.watchdogAttempts > 0 && activity.stallStartTime2 > 0 && now - activity.stallStartTime2 >= 30000L) {
                                    activity.logEvent("watchdog healthy " + (now - activity.stallStartTime2) + "ms -> attempt reset (was " + activity.watchdogAttempts + ")");
                                    activity.watchdogAttempts = 0;
                                }
                                String repeatKey;
                                try {
                                    // A failing repeat detector is logged and the run re-posts
                                    // without acting, so one bad sample does not stop the loop.
                                    repeatKey = activity.checkSegmentHealth(state, now);
                                } catch (Exception e) {
                                    Log.w("TvPlayer", "content-repeat detector failed", e);
                                    activity.mainHandler.postDelayed(this, 5000L);
                                    return;
                                }
                                // A repeat triggers a stall only while v() is true, no retune is
                                // pending, and at least 20 s have passed since lastStartTime (or
                                // it is unset).
                                if (repeatKey != null && activity.pendingRetune == null && activity.player.v() && (activity.lastStartTime <= 0 || now - activity.lastStartTime >= 20000L)) {
                                    activity.logEvent("content-repeat detected " + repeatKey + " pos=" + activity.player.a0());
                                    activity.onWatchdogStall("content-repeat");
                                }
                            }
                            activity.mainHandler.postDelayed(this, 5000L);
                            return;
                        }
                        // No progress this tick, so the steady-progress run is broken.
                        activity.stallStartTime2 = 0L;
                        if (activity.pendingRetune == null) {
                            String kind;
                            if (state == 4) {
                                kind = "ended";
                            } else {
                                // The stall threshold comes from stall_retune_s, default 15 s,
                                // clamped to 5–120 s. A stored 3 becomes 5, and 300 becomes 120.
                                int stallSec = AccessPolicy.open(activity.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs.getInt("stall_retune_s", 15);
                                if (stallSec < 5) stallSec = 5;
                                if (stallSec > 120) stallSec = 120;
                                // Below the threshold, the run only waits; state 4 skips this wait
                                // and reports "ended" at once.
                                if (now - activity.lastLoadTime < stallSec * 1000L) {
                                    activity.mainHandler.postDelayed(this, 5000L);
                                    return;
                                }
                                kind = state == 1 ? "idle" : "no-progress";
                            }
                            activity.logEvent("stall detected kind=" + kind + " pos=" + pos + " state=" + state + " sinceProgressMs=" + (now - activity.lastLoadTime));
                            // Without a usable network, the stall opens an outage instead of a
                            // retune attempt.
                            if (!activity.isNetworkUsable()) {
                                activity.beginOutage("stall-offline");
                            } else {
                                activity.onWatchdogStall(kind);
                            }
                        }
                    }
                } else {
                    // When casting or when n() is false, the baseline is cleared and any pending
                    // stall retune is cancelled, with the reason logged.
                    activity.lastProgressPosition = -1L;
                    activity.lastLoadTime = now;
                    activity.stallStartTime2 = 0L;
                    activity.cancelStallRetune(activity.streamLoader != null ? "cast" : "paused");
                }
            }
        } else if (!activity.channelDeadShown) {
            activity.closeFailureEpoch();
            // A stale outage escalates to the dead-channel screen before any other check.
            if (activity.isOutageStale()) {
                activity.onChannelDead();
            } else if (activity.outageActive) {
                activity.checkFreezeStall();
            } else if (activity.player == null || activity.isFinishing() || activity.isDestroyed() || activity.stallRetryRunnable != null) {
            } else if (activity.errorPanel != null && activity.errorPanel.getVisibility() == 0) {
            } else {
                int state = activity.player.q();
                // In states 4 or 1, or while n() is false, the baseline is reset, so a later
                // resume does not count as a stall.
                if (state == 4 || state == 1 || !activity.player.n()) {
                    activity.lastProgressPosition = -1L;
                    activity.lastLoadTime = SystemClock.elapsedRealtime();
                } else {
                    long pos = activity.player.a0();
                    long now = SystemClock.elapsedRealtime();
                    if (pos != activity.lastProgressPosition) {
                        activity.lastProgressPosition = pos;
                        activity.lastLoadTime = now;
                    } else if (now - activity.lastLoadTime >= 15000L) {
                        activity.logEvent("stall detected pos=" + pos + " state=" + state);
                        // The failure epoch opens only once, and not after the channel was
                        // declared dead.
                        if (activity.failureEpochStart == 0 && !activity.channelDeadShown) {
                            activity.failureEpochStart = SystemClock.elapsedRealtime();
                            activity.logEvent("failure epoch open");
                        }
                        // When scheduleRetry declines, the spinner is hidden and the failure goes
                        // to an outage when offline, or to onPlaybackFailure(0) otherwise.
                        if (!activity.scheduleRetry("stall")) {
                            activity.setSpinnerVisible(false);
                            if (!activity.isNetworkUsable()) {
                                activity.beginOutage("stall-offline");
                            } else {
                                activity.onPlaybackFailure(0);
                            }
                        }
                    }
                }
            }
        }
        // Shared re-post for every path that did not already re-post and return.
        activity.mainHandler.postDelayed(this, 5000L);
    }
}
