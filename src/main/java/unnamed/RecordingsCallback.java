/*
 * Turns asynchronous results for a CloudRecordingsPage into views, and the mode fixed at
 * construction picks one of three behaviours. Mode 0 takes a RecordingsResult and rebuilds the
 * recording cards, the storage meter with its upgrade offers and a list of up to six picks drawn
 * from favorites and partly watched titles. It may also open a one-time intro sheet or a
 * nearly-full warning sheet. Mode 1 takes a list of SeriesRule and rebuilds the series section,
 * and any other mode confirms a stopped recording and reloads the list. The callback writes
 * straight into the page's containers, into page.refreshButton, into the static
 * CloudRecordingsPage.dvrCrossCheckedThisLaunch and into shared preferences, and since it touches
 * views it must run on the main thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** Result callback for {@link CloudRecordingsPage}: renders the recordings list,
 *  the series rules, or reports a stopped recording, depending on {@code mode}. */
public final class RecordingsCallback implements ResultCallback8 {
    /**
     * Page whose containers, formats and activity every branch reads and rewrites; it is also
     * passed into the click actions built here.
     */
    public final CloudRecordingsPage owner;
    /**
     * Chooses the branch in both onSuccess and onError, and it also decides which result type
     * onSuccess casts its value to.
     */
    public final int mode;

    /** @param mode 0 = recordings list, 1 = series rules, anything else = stop recording. */
    public RecordingsCallback(CloudRecordingsPage owner, int mode) {
        // No checks are made, so owner must be non-null before either callback fires.
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The value is cast by mode, so a callback built with the wrong mode for its request fails
     * with a ClassCastException.
     */
    @Override
    public void onSuccess(Object value) {
        // Each case ends in its own return, so the cases never fall through into one another.
        switch (mode) {
            case 0: {
                RecordingsResult result = (RecordingsResult) value;
                CloudRecordingsPage page = owner;
                ArrayList<RecordingItem> recordings = result.recordings;
                DvrUsage usage = result.usage;
                DateFormat localTimeFormat = page.timeFormat;
                WorkspaceActivity activity = page.activity;
                // Old cards are dropped first, so a refresh never stacks a second copy of the list
                // under the first.
                page.listContainer.removeAllViews();
                // An empty list still goes on to build the meter and the picks below; only the
                // cards are skipped.
                if (recordings.isEmpty()) {
                    page.statusText.setText(LocaleFlags.arabic
                            ? "\u0644\u0627 \u062a\u0633\u062c\u064a\u0644\u0627\u062a \u0628\u0639\u062f. \u0627\u0641\u062a\u062d \u0627\u0644\u062f\u0644\u064a\u0644 \u0648\u0627\u062e\u062a\u0631 \u0623\u064a \u0628\u0631\u0646\u0627\u0645\u062c \u062b\u0645 \u0627\u062e\u062a\u0631 \u062a\u0633\u062c\u064a\u0644 \u2014 \u0633\u064a\u0638\u0647\u0631 \u0647\u0646\u0627 \u0639\u0644\u0649 \u0643\u0644 \u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0645\u0646\u0632\u0644."
                            : "Nothing recorded yet. Open the guide, pick any show, and choose Record — it will appear here, on every TV in the house.");
                } else {
                    // Clearing the status text removes any earlier empty-list or error message
                    // left by onError.
                    page.statusText.setText("");
                    // The first action button of the list takes initial focus.
                    boolean focusAssigned = false;
                    for (RecordingItem item : recordings) {
                        LinearLayout card = UiStyles.createVerticalLayout(activity);
                        card.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 12f));
                        UiStyles.setPaddingDp(card, 16f, 12f, 16f, 12f);

                        LinearLayout row = UiStyles.createHorizontalLayout(activity);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout textColumn = UiStyles.createVerticalLayout(activity);
                        // rawState is the null-safe status, and the Play and Stop rules below use
                        // it; "" matches none of their states.
                        String rawState = item.status == null ? "" : item.status;
                        String statusText;
                        // A non-empty statusLabel is shown as given and skips the mapping.
                        // statusLabel must be non-null here, or isEmpty throws.
                        if (item.statusLabel.isEmpty()) {
                            String s = item.status;
                            if (s == null) {
                                statusText = "";
                            } else {
                                // Several server states can share one label: "ready", "done",
                                // "complete" and "completed" all read as ready to watch.
                                switch (s) {
                                    case "queued":
                                        statusText = LocaleFlags.arabic ? "\u0645\u062c\u062f\u0648\u0644" : "Scheduled";
                                        break;
                                    case "recording":
                                        statusText = LocaleFlags.arabic
                                                ? "\u064a\u064f\u0633\u062c\u064e\u0651\u0644 \u0627\u0644\u0622\u0646"
                                                : "Recording now";
                                        break;
                                    case "ready":
                                    case "done":
                                    case "complete":
                                    case "completed":
                                        statusText = LocaleFlags.arabic
                                                ? "\u062c\u0627\u0647\u0632 \u0644\u0644\u0645\u0634\u0627\u0647\u062f\u0629"
                                                : "Ready to watch";
                                        break;
                                    case "failed":
                                        statusText = LocaleFlags.arabic
                                                ? "\u0644\u0645 \u064a\u064f\u0633\u062c\u064e\u0651\u0644"
                                                : "Didn't record";
                                        break;
                                    case "stopped":
                                        statusText = LocaleFlags.arabic ? "\u0645\u062a\u0648\u0642\u0641" : "Stopped";
                                        break;
                                    case "cancelled":
                                        statusText = LocaleFlags.arabic ? "\u0645\u0644\u063a\u064a" : "Cancelled";
                                        break;
                                    // These three states share one label about a full DVR; this
                                    // case has no Arabic alternative and shows the English text
                                    // under either locale flag.
                                    case "skipped":
                                    case "over_cap":
                                    case "refused":
                                        statusText = "Didn't record — the DVR was full";
                                        break;
                                    default:
                                        // An unknown state is shown raw, so a state such as
                                        // "archived" would appear as that word.
                                        statusText = rawState;
                                        break;
                                }
                            }
                        } else {
                            statusText = item.statusLabel;
                        }
                        textColumn.addView(UiStyles.createText(activity, item.title, 15.5f, UiStyles.weightSemiBold, UiStyles.colorError));
                        // The line reads date • start – end • status. The seconds are multiplied
                        // by 1000L because Date takes milliseconds, and the long literal keeps the
                        // product in long arithmetic; start and end share localTimeFormat.
                        TextView schedule = UiStyles.createText(
                                activity,
                                page.dateFormat.format(new Date(item.startSec * 1000L))
                                        + "  •  "
                                        + localTimeFormat.format(new Date(item.startSec * 1000L))
                                        + " – "
                                        + localTimeFormat.format(new Date(item.endSec * 1000L))
                                        + "  •  "
                                        + statusText,
                                13f, UiStyles.weightRegular, UiStyles.colorWarning);
                        LinearLayout.LayoutParams scheduleParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, scheduleParams, 0f, 3f, 0f, 0f);
                        textColumn.addView(schedule, scheduleParams);
                        // The coverage line appears only for a partial outcome with a positive
                        // endedSec. For example, endedSec 1800 with scheduledSeconds 3600 gives
                        // "Recorded" followed by formatDuration of each value.
                        if ("partial".equals(item.outcome) && item.endedSec > 0L) {
                            TextView coverage = UiStyles.createText(activity,
                                    "Recorded " + CloudRecordingsPage.formatDuration(item.endedSec) +
                                            " of " + CloudRecordingsPage.formatDuration(item.scheduledSeconds),
                                    12.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                            LinearLayout.LayoutParams coverageParams = UiStyles.createWrapParams();
                            UiStyles.applyMargins(activity, coverageParams, 0f, 2f, 0f, 0f);
                            textColumn.addView(coverage, coverageParams);
                        }
                        // Zero width with weight 1 lets the text column take all space the buttons
                        // leave, so they line up at the right edge.
                        row.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        // Play and Download are offered only for finished recordings with a play URL.
                        boolean showPlay = !"failed".equals(item.outcome)
                                && !item.playUrl.isEmpty()
                                && (rawState.equals("done") || rawState.equals("ready") || rawState.equals("complete") || rawState.equals("completed"));
                        // A partial recording with a finished state still gets Play, because only
                        // a "failed" outcome is excluded.
                        if (showPlay) {
                            TextView playBtn = activity.createSecondaryButton(LocaleFlags.arabic ? "\u062a\u0634\u063a\u064a\u0644" : "Play",
                                    new WorkspaceAction(page, item, 1));
                            row.addView(playBtn);
                            // The download store is looked up by recording id to choose the button
                            // label and action; no entry, or a status other than the listed ones,
                            // falls back to a plain Download button.
                            DownloadEntry de = DownloadStore.getInstance(activity).findEntry(item.id);
                            TextView dlTv = null;
                            if (de != null) {
                                switch (de.status) {
                                    case "downloading":
                                    case "queued":
                                    case "converting":
                                        // The three in-progress states share one label and
                                        // DownloadAction mode 0; paused uses mode 1 and ready uses
                                        // mode 4.
                                        dlTv = activity.createSecondaryButton("Downloading…", new DownloadAction(page, 0));
                                        break;
                                    case "paused":
                                        dlTv = activity.createSecondaryButton("Paused", new DownloadAction(page, 1));
                                        break;
                                    case "ready":
                                        dlTv = activity.createSecondaryButton("Downloaded ✓", new DownloadAction(page, 4));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            if (dlTv == null) {
                                // WorkspaceAction mode 0 is attached to the Download button, mode
                                // 1 to Play and mode 2 to Stop.
                                dlTv = activity.createSecondaryButton("Download", new WorkspaceAction(page, item, 0));
                            }
                            row.addView(dlTv);
                            // Only the first Play or Stop button in the whole list is stored in
                            // page.refreshButton. Within a card Play is checked before Stop, and a
                            // queued or recording item never gets Play, so a card adds at most one
                            // of them.
                            if (!focusAssigned) {
                                page.refreshButton = playBtn;
                                focusAssigned = true;
                            }
                        }
                        String itemStatus = rawState;
                        // Stop is offered only while a recording is queued or running, and these
                        // two states never overlap with the finished states that allow Play.
                        if ("queued".equals(itemStatus) || "recording".equals(itemStatus)) {
                            TextView stopBtn = activity.createSecondaryButton(LocaleFlags.arabic ? "\u0625\u064a\u0642\u0627\u0641" : "Stop",
                                    new WorkspaceAction(page, item, 2));
                            row.addView(stopBtn);
                            if (!focusAssigned) {
                                page.refreshButton = stopBtn;
                                focusAssigned = true;
                            }
                        }
                        card.addView(row);
                        LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity, params, 0f, 0f, 0f, 8f);
                        // Each card gets an 8 dp bottom margin to separate it from the next card.
                        page.listContainer.addView(card, params);
                    }
                }
                // The meter is built only when a positive capacity is known. The check also keeps
                // the percentage below from dividing by zero, and otherwise the meter area is
                // cleared.
                if (usage != null && usage.capacitySeconds > 0L) {
                    long usedS = usage.usedSeconds;
                    long capS = usage.capacitySeconds;
                    // Hours use integer division and truncate: 5400 s of use shows as 1 hour.
                    // leftH is floored at zero, so usage past capacity shows 0 left instead of a
                    // negative number.
                    long usedH = usedS / 3600L;
                    long capH = capS / 3600L;
                    long leftH = Math.max(0L, capS - usedS) / 3600L;
                    // pct is a 0–100 percentage that can go past 100 when usage exceeds capacity;
                    // for example 162000 of 360000 seconds gives 45.0.
                    double pct = (100.0 * (double) usedS) / (double) capS;
                    page.recordingsContainer.removeAllViews();
                    LinearLayout meterRow = UiStyles.createHorizontalLayout(activity);
                    meterRow.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout meterText = UiStyles.createVerticalLayout(activity);
                    StringBuilder usedText = new StringBuilder().append(usedH).append(" of ").append(capH).append(" ");
                    // The unit is singular only when the whole-hour count is exactly 1; the
                    // hours-left count gets its own singular or plural check.
                    String capUnit = (capH == 1L)
                            ? (LocaleFlags.arabic ? "\u0633\u0627\u0639\u0629" : "hour")
                            : (LocaleFlags.arabic ? "\u0633\u0627\u0639\u0627\u062a" : "hours");
                    TextView used = UiStyles.createText(activity,
                            PrefsUtil.joinWithSuffix(usedText.append(capUnit).append(" used · ").append(leftH).append(" "),
                                    (leftH == 1L)
                                            ? (LocaleFlags.arabic ? "\u0633\u0627\u0639\u0629" : "hour")
                                            : (LocaleFlags.arabic ? "\u0633\u0627\u0639\u0627\u062a" : "hours"),
                                    " left"),
                            14.5f, UiStyles.weightSemiBold, UiStyles.colorError);
                    meterText.addView(used);
                    TextView policy = UiStyles.createText(activity,
                            "Nothing is ever deleted on its own — a full DVR pauses new recordings until you delete something or upgrade.",
                            12.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                    LinearLayout.LayoutParams policyParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, policyParams, 0f, 3f, 0f, 0f);
                    meterText.addView(policy, policyParams);
                    meterRow.addView(meterText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    // The capacity tells the tier: 600 hours and up is Max, 300 hours and up is Plus.
                    int tier;
                    // 2160000 s is 600 h and 1080000 s is 300 h, so for example a capacity of
                    // 360000 s (100 h) is tier 1.
                    if (capS >= 2160000L) {
                        tier = 3;
                    } else if (capS >= 1080000L) {
                        tier = 2;
                    } else {
                        tier = 1;
                    }
                    // Tier 3 shows only a status label. Tier 1 without hasPlus offers the 300-hour
                    // upgrade (UpgradeAction mode 1). Tier 2, or hasPlus, shows the active label
                    // plus the 600-hour offer (mode 0). Neither offer appears while billing
                    // reports Plus.
                    if (tier == 3) {
                        meterRow.addView(UiStyles.createText(activity, "DVR Max active · 600 hours", 13f, UiStyles.weightSemiBold, UiStyles.colorWarning));
                    } else if (tier != 2 && !usage.hasPlus) {
                        if (!activity.billing.isPlus()) {
                            meterRow.addView(activity.createPillButton(
                                    LocaleFlags.arabic
                                            ? "DVR Plus \u00b7 300 \u0633\u0627\u0639\u0629 \u00b7 $5 \u0634\u0647\u0631\u064a\u064b\u0627"
                                            : "DVR Plus · 300 hours · $5/mo",
                                    new UpgradeAction(page, usedH, capH, 1)));
                        }
                    } else {
                        TextView status = UiStyles.createText(activity,
                                LocaleFlags.arabic
                                        ? "DVR Plus \u0645\u0641\u0639\u0651\u0644 \u00b7 300 \u0633\u0627\u0639\u0629"
                                        : "DVR Plus active · 300 hours",
                                13f, UiStyles.weightSemiBold, UiStyles.colorWarning);
                        LinearLayout.LayoutParams statusParams = UiStyles.createWrapParams();
                        // The 10 dp right margin keeps the status text apart from the pill button
                        // that may follow it.
                        UiStyles.applyMargins(activity, statusParams, 0f, 0f, (float) 10, 0f);
                        meterRow.addView(status, statusParams);
                        if (!activity.billing.isPlus()) meterRow.addView(activity.createPillButton("DVR Max · 600 hours · +$3/mo", new UpgradeAction(page, usedH, capH, 0)));
                    }
                    page.recordingsContainer.addView(meterRow);
                    LinearLayout gauge = UiStyles.createHorizontalLayout(activity);
                    gauge.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 6f));
                    View usedBar = new View(activity);
                    // The bar turns red at 90% and above, amber from 70%, and green below that;
                    // 45% is green.
                    int barColor = pct >= 90.0 ? 0xFFEF5450 : (pct >= 70.0 ? 0xFFFFCF5C : 0xFF4ADE80);
                    usedBar.setBackground(UiStyles.createRoundedDrawable(activity, barColor, 6f));
                    // The two bars split the gauge by weight, pct against 100 − pct, so 45% gives
                    // weights 45 and 55. The 0.001 floor keeps each weight positive, and when pct
                    // is 100 or more the free bar shrinks to that floor.
                    gauge.addView(usedBar, new LinearLayout.LayoutParams(0, UiStyles.dpToPx(activity, 8f), (float) Math.max(0.001, pct)));
                    View freeBar = new View(activity);
                    gauge.addView(freeBar, new LinearLayout.LayoutParams(0, UiStyles.dpToPx(activity, 8f), (float) Math.max(0.001, 100.0 - pct)));
                    LinearLayout.LayoutParams gaugeParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, gaugeParams, 0f, 8f, 0f, 0f);
                    page.recordingsContainer.addView(gauge, gaugeParams);
                    page.recordingsContainer.setVisibility(View.VISIBLE);
                } else {
                    // No meter is shown when usage is missing or capacity is zero.
                    page.clearRecordingsContainer();
                }
                ArrayList<RecordingItem> pickRecordings = result.recordings;
                page.picksContainer.removeAllViews();
                // An explicit picks_enabled preference overrides the DeckConfig default, and the
                // default applies only while the key has never been written.
                boolean picksOn = activity.prefs().contains("picks_enabled")
                        ? activity.prefs().getBoolean("picks_enabled", true)
                        : DeckConfig.current.picksEnabled;
                // Picks are hidden when turned off or when the workspace is premium-locked, and
                // nothing is gathered in that case.
                if (!picksOn || WorkspaceActivity.isPremiumLocked()) {
                    page.picksContainer.setVisibility(View.GONE);
                } else {
                    // Up to six picks from favorites, then from titles started but not finished.
                    ArrayList<PickItem> picks = new ArrayList<>();
                    HashSet<String> seenKeys = new HashSet<>();
                    // Recording titles are trimmed and lower-cased with Locale.ROOT so they
                    // compare with the pick keys the same way on every device locale.
                    HashSet<String> recTitles = new HashSet<>();
                    for (RecordingItem recording : pickRecordings) {
                        String title = recording.title;
                        if (title != null) recTitles.add(title.trim().toLowerCase(Locale.ROOT));
                    }
                    // The order of candidates is movie favorites, series favorites, movie history,
                    // then series history, and earlier sources fill the six slots first.
                    XtreamContentType[] pickTypes = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.SERIES};
                    for (XtreamContentType type : pickTypes) {
                        for (ContentItem favorite : activity.favorites.loadItems(type)) {
                            // The break leaves only the inner loop, but at six picks every later
                            // inner loop breaks on its first item, so the list never goes past
                            // six.
                            if (picks.size() >= 6) break;
                            String favoriteTitle = favorite.title;
                            String favoriteKey = favoriteTitle == null ? "" : favoriteTitle.trim().toLowerCase(Locale.ROOT);
                            // Favorites skip blank titles, titles already picked, titles that
                            // match a recording and items AccessPolicy blocks. A title seen once
                            // in movies also skips the same title in series.
                            if (favoriteKey.isEmpty() || seenKeys.contains(favoriteKey) || recTitles.contains(favoriteKey) || AccessPolicy.isBlocked(activity, favorite)) continue;
                            seenKeys.add(favoriteKey);
                            // The reason text is built the same way for both values of the locale
                            // flag.
                            String favoriteReason = PrefsUtil.joinWords("because you favorited ", favoriteTitle);
                            picks.add(new PickItem(favorite, LocaleFlags.arabic ? PrefsUtil.joinWords("because you favorited ", favoriteTitle) : favoriteReason));
                        }
                    }
                    for (XtreamContentType type : pickTypes) {
                        for (ContentItem historyItem : activity.history.loadItems(type)) {
                            if (picks.size() >= 6) break;
                            PlaybackProgress progress = activity.contentStore.getProgress(type, historyItem.id);
                            // Only history items with stored, resumable progress qualify. The
                            // recTitles check is not applied here, so a started title can still
                            // appear beside its recording.
                            if (progress == null || !progress.isResumable()) continue;
                            String historyTitle = historyItem.title;
                            String historyKey = historyTitle == null ? "" : historyTitle.trim().toLowerCase(Locale.ROOT);
                            if (historyKey.isEmpty() || seenKeys.contains(historyKey) || AccessPolicy.isBlocked(activity, historyItem)) continue;
                            // Keys are shared with the favorites pass, so a title already picked
                            // as a favorite is not added again as a started title.
                            seenKeys.add(historyKey);
                            String historyReason = PrefsUtil.joinWords("because you started ", historyTitle);
                            picks.add(new PickItem(historyItem, LocaleFlags.arabic ? PrefsUtil.joinWords("because you started ", historyTitle) : historyReason));
                        }
                    }
                    // With nothing to suggest, the section is hidden and no header is left behind.
                    if (picks.isEmpty()) {
                        page.picksContainer.setVisibility(View.GONE);
                    } else {
                        LinearLayout avatarHead = UiStyles.createHorizontalLayout(activity);
                        avatarHead.setGravity(Gravity.CENTER_VERTICAL);
                        LoadingAnimationView avatar = new LoadingAnimationView(activity);
                        avatar.setStyle(8);
                        avatarHead.addView(avatar, UiStyles.createLayoutParams(activity, 30f, 30f));
                        TextView track = UiStyles.createText(activity, "Otto\u2122 set these aside for you",
                                16f, UiStyles.weightSemiBold, UiStyles.colorError);
                        LinearLayout.LayoutParams trackParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, trackParams, 10f, 0f, 0f, 0f);
                        avatarHead.addView(track, trackParams);
                        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity, headerParams, 0f, 0f, 0f, 8f);
                        page.picksContainer.addView(avatarHead, headerParams);
                        for (PickItem p : picks) {
                            LinearLayout card = UiStyles.createVerticalLayout(activity);
                            card.setBackground(UiStyles.createFocusStateDrawable(
                                    UiStyles.createBorderedDrawable(activity, UiStyles.colorPanel, 12f, 1f, UiStyles.colorStrokeSubtle),
                                    UiStyles.createBorderedDrawable(activity, UiStyles.colorPanelFocused, 12f, 1f, UiStyles.colorStrokeSubtle)));
                            UiStyles.setPaddingDp(card, 16f, 12f, 16f, 12f);
                            UiStyles.setLineSpacingDp(card, 12f);
                            card.addView(UiStyles.createText(activity, p.content.title, 15.5f, UiStyles.weightSemiBold, UiStyles.colorError));
                            TextView why = UiStyles.createText(activity, p.reason, 12.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                            LinearLayout.LayoutParams whyParams = UiStyles.createWrapParams();
                            UiStyles.applyMargins(activity, whyParams, 0f, 3f, 0f, 0f);
                            card.addView(why, whyParams);
                            // ClickDispatcher mode 6 carries the page and the chosen pick, so a
                            // click acts on that pick's content.
                            card.setOnClickListener(new ClickDispatcher(6, page, p));
                            LinearLayout.LayoutParams cardParams = UiStyles.createMatchWrapParams();
                            UiStyles.applyMargins(activity, cardParams, 0f, 0f, 0f, 8f);
                            page.picksContainer.addView(card, cardParams);
                        }
                        page.picksContainer.setVisibility(View.VISIBLE);
                        // One-time intro to Otto™, shown the first time picks appear on this page.
                        if (!activity.prefs().getBoolean("picks_intro_seen", false) && activity.currentPage() == page) {
                            activity.prefs().edit().putBoolean("picks_intro_seen", true).apply();
                            LinearLayout card = UiStyles.createVerticalLayout(activity);
                            UiStyles.setPaddingDp(card, 22f, 18f, 22f, 18f);
                            LinearLayout head = UiStyles.createHorizontalLayout(activity);
                            head.setGravity(Gravity.CENTER_VERTICAL);
                            LoadingAnimationView bAvatar = new LoadingAnimationView(activity);
                            bAvatar.setStyle(8);
                            head.addView(bAvatar, UiStyles.createLayoutParams(activity, 54f, 54f));
                            TextView title = UiStyles.createText(activity, "Meet Otto\u2122", 19f, UiStyles.weightBold, UiStyles.colorError);
                            LinearLayout.LayoutParams tParams = UiStyles.createWrapParams();
                            UiStyles.applyMargins(activity, tParams, 12f, 0f, 0f, 0f);
                            head.addView(title, tParams);
                            card.addView(head);
                            TextView body = UiStyles.createText(activity,
                                    "Your butler keeps an eye on your favorites and what you've been watching, and sets good picks aside here in Recordings \u2014 each one says why. You can turn Otto's picks off anytime in Settings.",
                                    14.5f, UiStyles.weightRegular, UiStyles.colorLight);
                            LinearLayout.LayoutParams bParams = UiStyles.createMatchWrapParams();
                            UiStyles.applyMargins(activity, bParams, 0f, 12f, 0f, 0f);
                            card.addView(body, bParams);
                            LinearLayout actions = UiStyles.createHorizontalLayout(activity);
                            actions.setGravity(Gravity.END);
                            View ok = activity.createPrimaryButton("Got it", new ActionClick(activity, 0));
                            actions.addView(ok);
                            LinearLayout.LayoutParams aParams = UiStyles.createMatchWrapParams();
                            UiStyles.applyMargins(activity, aParams, 0f, 18f, 0f, 0f);
                            card.addView(actions, aParams);
                            activity.showSheet(card, (float) 520, null);
                            // Focus goes to the only button so a remote can dismiss the sheet at
                            // once; ActionClick mode 0 handles that button.
                            ok.requestFocus();
                        }
                    }
                }
                // The warning applies only to accounts with a known capacity and no higher tier,
                // either from the usage data or from billing.
                if (usage != null && !usage.hasPlus && usage.capacitySeconds > 0L
                        && !activity.billing.isPlus()) {
                    // Warn once per launch when usage reaches 80%, and again only after it grows by 5 more points.
                    long usedSeconds = usage.usedSeconds;
                    long capacitySeconds = usage.capacitySeconds;
                    // 5·used ≥ 4·cap is the 80% test done in whole numbers, with no division. For
                    // example, 290000 of 360000 s gives 1450000 ≥ 1440000. The static flag allows
                    // at most one warning per launch.
                    if (!CloudRecordingsPage.dvrCrossCheckedThisLaunch && 5L * usedSeconds >= 4L * capacitySeconds) {
                        double pct = 100.0 * usedSeconds / capacitySeconds;
                        SharedPreferences prefs = activity.getSharedPreferences("dvr_gauge", android.content.Context.MODE_PRIVATE);
                        float last = prefs.getFloat("last_shown_pct", -1f);
                        // A stored value of −1 means no warning has been shown yet, so the first
                        // time past 80% counts as crossing. After that the sheet returns only when
                        // usage has grown by five or more points since the stored percentage, so
                        // 80.56 then 83.33 stays quiet and 85.6 warns again.
                        boolean crossed80 = last < 80f;
                        boolean jumped5 = last >= 80f && pct - last >= 5.0;
                        if (crossed80 || jumped5) {
                            // The flag and the new percentage are saved before the sheet is built,
                            // so later loads in this launch and growth under five points do not
                            // warn again.
                            CloudRecordingsPage.dvrCrossCheckedThisLaunch = true;
                            prefs.edit().putFloat("last_shown_pct", (float) pct).apply();
                            long usedH = usedSeconds / 3600L;
                            long capH = capacitySeconds / 3600L;
                            LinearLayout card = UiStyles.createVerticalLayout(activity);
                            UiStyles.setPaddingDp(card, 22f, 18f, 22f, 18f);
                            TextView title = UiStyles.createText(activity,
                                    LocaleFlags.arabic
                                            ? "\u0623\u0646\u062a \u062a\u0642\u062a\u0631\u0628 \u0645\u0646 \u0627\u0644\u0627\u0645\u062a\u0644\u0627\u0621"
                                            : "You're getting close to full",
                                    19f, UiStyles.weightBold, UiStyles.colorError);
                            card.addView(title);
                            // The hour figures are truncated whole hours, the same as in the
                            // meter.
                            String warnEn = "You've used " + usedH + " of your " + capH + " hours. Nothing is ever deleted on its own — but once the DVR is full, new recordings can't start until you delete something. DVR Plus raises your limit to 300 hours for $5/mo.";
                            // This alternative holds the same text as the one above, so both
                            // locales show English here.
                            String warnAr = "You've used " + usedH + " of your " + capH + " hours. Nothing is ever deleted on its own — but once the DVR is full, new recordings can't start until you delete something. DVR Plus raises your limit to 300 hours for $5/mo.";
                            TextView body = UiStyles.createText(activity, LocaleFlags.arabic ? warnAr : warnEn,
                                    14.5f, UiStyles.weightRegular, UiStyles.colorLight);
                            LinearLayout.LayoutParams bParams = UiStyles.createMatchWrapParams();
                            UiStyles.applyMargins(activity, bParams, 0f, 10f, 0f, 0f);
                            card.addView(body, bParams);
                            LinearLayout actions = UiStyles.createHorizontalLayout(activity);
                            actions.setGravity(Gravity.END);
                            View skip = activity.createSecondaryButton(LocaleFlags.arabic ? "\u0644\u064a\u0633 \u0627\u0644\u0622\u0646" : "Not now",
                                    new ActionClick(activity, 0));
                            LinearLayout.LayoutParams skipParams = UiStyles.createWrapParams();
                            UiStyles.applyMargins(activity, skipParams, 0f, 0f, (float) 8, 0f);
                            actions.addView(skip, skipParams);
                            View buy = activity.createPrimaryButton(LocaleFlags.arabic
                                            ? "\u0627\u0644\u062a\u0631\u0642\u064a\u0629 \u0625\u0644\u0649 DVR Plus"
                                            : "Upgrade to DVR Plus",
                                    new UpgradeAction(page, usedH, capH, 2));
                            actions.addView(buy);
                            LinearLayout.LayoutParams aParams = UiStyles.createMatchWrapParams();
                            UiStyles.applyMargins(activity, aParams, 0f, 20f, 0f, 0f);
                            card.addView(actions, aParams);
                            activity.showSheet(card, (float) 520, null);
                            // Focus starts on the dismiss button, so a stray confirm press on a
                            // remote does not start a purchase.
                            skip.requestFocus();
                        }
                    }
                }
                return;
            }
            case 1: {
                // The unchecked cast trusts the caller to deliver a list of SeriesRule for mode 1;
                // null is allowed and handled below.
                List<SeriesRule> items = (List<SeriesRule>) value;
                CloudRecordingsPage page = owner;
                // The series section lives in emptyContainer, and it is cleared first so a reload
                // replaces it instead of adding to it.
                page.emptyContainer.removeAllViews();
                WorkspaceActivity activity = page.activity;
                LinearLayout header = UiStyles.createHorizontalLayout(activity);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.addView(UiStyles.createText(activity, "Series", 16f, UiStyles.weightSemiBold, UiStyles.colorError));
                // The count chip appears only when at least one rule exists, so an empty section
                // shows just its header.
                if (items != null && !items.isEmpty()) {
                    TextView count = UiStyles.createChip(activity, String.valueOf(items.size()));
                    LinearLayout.LayoutParams countParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, countParams, 8f, 0f, 0f, 0f);
                    header.addView(count, countParams);
                }
                LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, headerParams, 0f, 0f, 0f, 8f);
                page.emptyContainer.addView(header, headerParams);
                if (items != null && !items.isEmpty()) {
                    for (SeriesRule rule : items) {
                        LinearLayout card = UiStyles.createVerticalLayout(activity);
                        card.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 12f));
                        UiStyles.setPaddingDp(card, 16f, 12f, 16f, 12f);
                        LinearLayout row = UiStyles.createHorizontalLayout(activity);
                        row.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout textColumn = UiStyles.createVerticalLayout(activity);
                        boolean paused = rule.paused;
                        textColumn.addView(UiStyles.createText(activity, rule.title, 15.5f, UiStyles.weightSemiBold, UiStyles.colorError));
                        // Only an episodeFilter of exactly "all" means reruns too; null or any
                        // other value reads as new episodes only.
                        String detail = "all".equals(rule.episodeFilter) ? "New & reruns" : "New episodes only";
                        // rule.info must be non-null, and the extra parts are added in this order,
                        // with Paused last.
                        if (!rule.info.isEmpty()) detail = detail + "  •  " + rule.info;
                        if (paused) detail = detail + "  •  Paused";
                        TextView detailText = UiStyles.createText(activity, detail, 13f, UiStyles.weightRegular, UiStyles.colorWarning);
                        LinearLayout.LayoutParams detailParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, detailParams, 0f, 3f, 0f, 0f);
                        textColumn.addView(detailText, detailParams);
                        row.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        // The button label shows the action that is possible now, not the current
                        // state; SeriesAction mode 0 toggles pause and mode 1 deletes.
                        View pauseBtn = activity.createSecondaryButton(paused ? "Resume" : "Pause", new SeriesAction(page, rule, 0));
                        row.addView(pauseBtn);
                        View deleteBtn = activity.createSecondaryButton("Delete", new SeriesAction(page, rule, 1));
                        row.addView(deleteBtn);
                        card.addView(row);
                        LinearLayout.LayoutParams cardParams = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity, cardParams, 0f, 0f, 0f, 8f);
                        page.emptyContainer.addView(card, cardParams);
                    }
                } else {
                    TextView empty = UiStyles.createText(activity,
                            "No series recordings yet — in the guide, open a show and choose Record Series.",
                            13f, UiStyles.weightRegular, UiStyles.colorWarning);
                    page.emptyContainer.addView(empty);
                }
                // The container is shown in both the list case and the empty case.
                page.emptyContainer.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                CloudRecordingsPage page = owner;
                page.activity.showToast(LocaleFlags.arabic
                        ? "\u062a\u0648\u0642\u0641 \u0627\u0644\u062a\u0633\u062c\u064a\u0644."
                        : "Recording stopped.");
                // The list is reloaded so the stopped item shows its new state and loses its Stop
                // button.
                page.loadRecordings();
                return;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Each error path mirrors the success branch of the same mode.
        switch (mode) {
            case 0:
                // Only the meter area is cleared and the message replaces the status text; the
                // listContainer is not cleared here.
                owner.clearRecordingsContainer();
                owner.statusText.setText(LocaleFlags.arabic
                        ? "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062a\u0633\u062c\u064a\u0644\u0627\u062a. \u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0648\u062d\u0627\u0648\u0644 \u0627\u0644\u062a\u062d\u062f\u064a\u062b."
                        : "Couldn't load recordings. Check the connection and try Refresh.");
                return;
            case 1:
                // A failed rules load removes the whole series section, including its header.
                owner.clearEmptyContainer();
                return;
            default:
                // A failed stop only shows a toast, and the list is not reloaded.
                owner.activity.showToast(LocaleFlags.arabic
                        ? "\u062a\u0639\u0630\u0631 \u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u062a\u0633\u062c\u064a\u0644. \u062d\u0627\u0648\u0644 \u0628\u0639\u062f \u0642\u0644\u064a\u0644."
                        : "Couldn't stop the recording. Try again in a moment.");
        }
    }
}
