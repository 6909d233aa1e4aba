/*
 * Handles several callback roles for a channel guide page from one object. The mode chosen at
 * construction picks the branch inside each shared callback. The success and error callbacks
 * finish guide refreshes and the first load, and report recording schedule or stop requests, by
 * updating the page's flags and showing localized toasts. release and the three text getters read
 * the page's current channel selection. buildProgramDetails builds a sheet for one program,
 * choosing its watch, catch-up, record, reminder and favorite buttons from the program's timing
 * against now and from the user's entitlements, then starts background lookups tied to the sheet.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * One class implements four callback interfaces, so a single instance can be handed to different
 * APIs; the branch a callback takes depends on mode, not on which interface invoked it.
 */
public final class GuideActionListener implements ItemInfo, GuideListener, LoadCallback, ResultCallback8 {
    /**
     * Picks the branch in onSuccess, onError and onGuideLoadFailed; modes 2, 3 and 4 have their
     * own cases, and any other value falls to the default branch.
     */
    public final int mode;
    /**
     * The guide page whose fields and activity every callback reads or changes; it is set once in
     * the constructor.
     */
    public final ChannelGuidePage controller;

    public GuideActionListener(ChannelGuidePage channelGuidePage, int i) {
        this.mode = i;
        this.controller = channelGuidePage;
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.mode;
        ChannelGuidePage controller = this.controller;
        // Mode 2 ends a background refresh, mode 3 handles the first successful load, mode 4
        // reports a stopped recording, and every other mode reports a scheduled recording.
        switch (i) {
            case 2:
                // refreshing and the timestamp are updated even when channelList is null and no
                // rows are reopened.
                controller.refreshing = false;
                controller.lastRefreshMillis = System.currentTimeMillis();
                if (controller.channelList != null) {
                    // Refresh every row that is currently bound in the list
                    for (int row = 0; row < controller.rows.size(); row++) {
                        // Only rows that have an entry in programsByRow are passed to
                        // openProgramInfo; rows are indexed from 0 to rows.size() - 1.
                        if (controller.channelList.programsByRow.containsKey(row)) {
                            ChannelGuidePage.openProgramInfo(controller, row);
                        }
                    }
                }
                return;
            case 3:
                // Sets attached and the timestamp before applyFilter runs, then gives the channel
                // list focus.
                controller.attached = true;
                controller.lastRefreshMillis = System.currentTimeMillis();
                controller.applyFilter();
                controller.channelList.requestFocus();
                return;
            case 4:
                // Each message reads the global LocaleFlags.arabic flag at the moment the callback
                // runs to choose Arabic or English text.
                controller.activity.showToast(LocaleFlags.arabic ? "توقف التسجيل." : "Recording stopped.");
                return;
            default:
                controller.activity.showToast(LocaleFlags.arabic ? "تمت جدولة التسجيل — تجده في التسجيلات المجدولة." : "Recording scheduled — find it under Scheduled recordings.");
                return;
        }
    }

    @Override
    public void onError(Exception exc) {
        int i = this.mode;
        ChannelGuidePage controller = this.controller;
        // Mode 4 shows a fixed stop-failure message; every other mode passes the exception to
        // safeErrorMessage with a scheduling fallback text.
        switch (i) {
            case 4:
                controller.activity.showToast(LocaleFlags.arabic ? "تعذر إيقاف التسجيل. حاول بعد قليل." : "Couldn't stop the recording. Try again in a moment.");
                return;
            default:
                controller.activity.showToast(StreamApi.safeErrorMessage(exc, LocaleFlags.arabic ? "تعذر جدولة التسجيل. حاول بعد قليل." : "Couldn't schedule the recording. Try again in a moment."));
                return;
        }
    }

    @Override
    public void release() {
        ChannelGuidePage controller = this.controller;
        ContentItem selectedItem = controller.channelList.getSelectedItem();
        if (selectedItem != null) {
            ChannelGuidePage.showChannelSheet(controller, selectedItem);
        }
    }

    @Override
    public String getTitle() {
        return "Want this channel?";
    }

    @Override
    public String getSubtitle() {
        ContentItem selectedItem = controller.channelList.getSelectedItem();
        StringBuilder sb = new StringBuilder("guide-");
        sb.append(selectedItem == null ? "" : String.valueOf(selectedItem.id));
        return sb.toString();
    }

    @Override
    public String getUrl() {
        ContentItem selectedItem = controller.channelList.getSelectedItem();
        StringBuilder sb = new StringBuilder("Open ");
        sb.append(selectedItem == null ? "" : selectedItem.title);
        return sb.toString();
    }

    @Override
    public void onGuideLoadFailed() {
        int i = this.mode;
        ChannelGuidePage controller = this.controller;
        // In mode 2 a failed load only clears refreshing and leaves the status text alone; other
        // modes replace the status text with a connection hint.
        switch (i) {
            case 2:
                controller.refreshing = false;
                return;
            default:
                controller.setStatusText(LocaleFlags.arabic ? "تعذر تحميل الدليل. تحقق من الاتصال وأعد فتح الصفحة." : "Guide couldn't load. Check the connection and reopen this page.");
                return;
        }
    }

    /**
     * Program times are epoch seconds, which is why currentTimeMillis is divided by 1000 and
     * startTime and endTime are multiplied by 1000 before they become Date objects.
     */
    public void buildProgramDetails(ContentItem channel, Program program) {
        String reminderLabel;
        ChannelGuidePage controller = this.controller;
        boolean isPast = program.isPast(System.currentTimeMillis() / 1000);
        String title = program.title;
        // A past program can only be opened when catch-up is possible; without a matching live
        // channel or a catch-up entitlement the method shows a toast and returns before building
        // any view.
        if (isPast) {
            ContentItem liveChannel = controller.findLiveChannel(channel);
            if (liveChannel == null) {
                controller.activity.showToast(LocaleFlags.arabic ? "الإعادة غير متاحة لهذه القناة." : "Catch-up isn't available for this channel.");
                return;
            } else if (!WorkspaceActivity.isCatchupEntitled()) {
                controller.activity.showToast(LocaleFlags.arabic ? "الإعادة غير مشمولة في باقتك." : "Catch-up isn't included in your plan.");
                return;
            }
        }
        // nowSeconds is taken once here, so every later live or past decision in the sheet uses
        // the same instant.
        long nowSeconds = System.currentTimeMillis() / 1000;
        WorkspaceActivity workspaceActivity = controller.activity;
        LinearLayout createVerticalLayout = UiStyles.createVerticalLayout(workspaceActivity);
        createVerticalLayout.setBackground(UiStyles.createRoundedDrawable(workspaceActivity, UiStyles.colorPanel, 16.0f));
        UiStyles.setPaddingDp(createVerticalLayout, 24.0f, 22.0f, 24.0f, 18.0f);
        String subtitle = program.subtitle;
        String extra = program.extra;
        int episode = program.episode;
        int season = program.season;
        String seriesTitle = program.seriesTitle;
        createVerticalLayout.addView(UiStyles.createText(workspaceActivity, title, 20.0f, UiStyles.weightSemiBold, UiStyles.colorError));
        long startTime = program.startTime;
        String details = channel.title + "  •  " + controller.dayFormat.format(new Date(startTime * 1000)) + "  •  " + controller.timeFormat.format(new Date(startTime * 1000)) + " – " + controller.timeFormat.format(new Date(program.endTime * 1000));
        if (program.isLive(nowSeconds)) {
            // A program airing at nowSeconds gets a live marker, and any non-empty extra text
            // follows it; both use the same bullet separator.
            details = PrefsUtil.builder(details, "  •  ").append(LocaleFlags.arabic ? "يبث الآن" : "LIVE NOW").toString();
        }
        // extra, seriesTitle and subtitle are dereferenced directly, so Program must supply
        // non-null strings for them.
        if (!extra.isEmpty()) {
            details = details + "  •  " + extra;
        }
        TextView metaText = UiStyles.createText(workspaceActivity, details, 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        WorkspaceActivity metaActivity = controller.activity;
        android.widget.LinearLayout.LayoutParams metaParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(metaActivity, metaParams, 0.0f, 6.0f, 0.0f, 0.0f);
        createVerticalLayout.addView(metaText, metaParams);
        if (!seriesTitle.isEmpty()) {
            String seriesLine = seriesTitle;
            // The episode tag is added only when both numbers are positive: season 3, episode 7
            // formats under Locale.US as "S03E07", while season 3, episode 0 leaves just the
            // series title.
            if (season > 0 && episode > 0) {
                seriesLine = PrefsUtil.builder(seriesTitle, "  •  ").append(String.format(Locale.US, "S%02dE%02d", Integer.valueOf(season), Integer.valueOf(episode))).toString();
            }
            TextView seriesText = UiStyles.createText(workspaceActivity, seriesLine, 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
            WorkspaceActivity seriesActivity = controller.activity;
            android.widget.LinearLayout.LayoutParams seriesParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(seriesActivity, seriesParams, 0.0f, 4.0f, 0.0f, 0.0f);
            createVerticalLayout.addView(seriesText, seriesParams);
        }
        if (!subtitle.isEmpty()) {
            TextView subtitleText = UiStyles.createText(workspaceActivity, subtitle, 14.0f, UiStyles.weightRegular, UiStyles.colorMuted);
            WorkspaceActivity subtitleActivity = controller.activity;
            android.widget.LinearLayout.LayoutParams subtitleParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(subtitleActivity, subtitleParams, 0.0f, 12.0f, 0.0f, 0.0f);
            createVerticalLayout.addView(subtitleText, subtitleParams);
        }
        LinearLayout primaryRow = UiStyles.createHorizontalLayout(workspaceActivity);
        // 16 is Gravity.CENTER_VERTICAL, which centres the button or notice vertically in the row.
        primaryRow.setGravity(16);
        ContentItem liveChannel = controller.findLiveChannel(channel);
        // A live program gets Watch Live; a past program gets Watch from Start only when there is
        // a live channel and a catch-up entitlement. An upcoming program gets no button.
        View createPrimaryButton = program.isLive(nowSeconds) ? workspaceActivity.createPrimaryButton(LocaleFlags.arabic ? "مشاهدة مباشرة" : "Watch Live", new WatchAction(controller, channel, 3)) : (!program.isPast(nowSeconds) || liveChannel == null || !WorkspaceActivity.isCatchupEntitled()) ? null : workspaceActivity.createPrimaryButton(LocaleFlags.arabic ? "المشاهدة من البداية" : "Watch from Start", new CatchUpAction(controller, program, liveChannel, 3));
        if (createPrimaryButton != null) {
            primaryRow.addView(createPrimaryButton);
        } else if (program.isPast(nowSeconds)) {
            primaryRow.addView(UiStyles.createText(workspaceActivity, liveChannel == null ? LocaleFlags.arabic ? "الإعادة غير متاحة لهذه القناة." : "Catch-up isn't available for this channel." : LocaleFlags.arabic ? "الإعادة غير مشمولة في باقتك." : "Catch-up isn't included in your plan.", 13.5f, UiStyles.weightMedium, UiStyles.colorWarning));
        }
        WorkspaceActivity primaryActivity = controller.activity;
        android.widget.LinearLayout.LayoutParams primaryParams = UiStyles.createMatchWrapParams();
        // The top margin drops from 20 dp to 6 dp when the row holds only text or nothing.
        UiStyles.applyMargins(primaryActivity, primaryParams, 0.0f, createPrimaryButton != null ? 20.0f : 6.0f, 0.0f, 0.0f);
        createVerticalLayout.addView(primaryRow, primaryParams);
        LinearLayout secondaryRow = UiStyles.createHorizontalLayout(workspaceActivity);
        secondaryRow.setGravity(Gravity.END);
        // Collects the secondary buttons in the order they are added, so the first can take focus
        // when there is no primary button.
        ArrayList arrayList = new ArrayList();
        // Catch-Up is offered for any program that has started, live or past, when a live channel
        // exists and the user is entitled.
        if (liveChannel != null && startTime <= nowSeconds && WorkspaceActivity.isCatchupEntitled()) {
            View catchUpButton = workspaceActivity.createSecondaryButton(LocaleFlags.arabic ? "إعادة" : "Catch-Up", new CatchUpAction(controller, program, liveChannel, 0));
            secondaryRow.addView(catchUpButton);
            arrayList.add(catchUpButton);
        }
        // channelKey comes from the source's owner host; the recording controls and the final
        // background lookup both require it to be non-null.
        String channelKey = ChannelKeyResolver.resolve(workspaceActivity.sourceStore.getOwnerHost());
        if (channelKey != null && WorkspaceActivity.isPremium()) {
            ManagementController managementController = ManagementController.instance;
            // Recording is allowed when no ManagementController instance exists or when the
            // dvr_entitled preference is true; the preference counts as true when it is unset.
            if (managementController == null || managementController.prefs.prefs.getBoolean("dvr_entitled", true)) {
                if (!program.isPast(nowSeconds) && !AccessPolicy.isRestricted(workspaceActivity, channel)) {
                    // The same one-element array goes to the Record action and to the status
                    // handler below, so both share one slot.
                    String[] recordHolder = new String[1];
                    TextView recordButton = workspaceActivity.createSecondaryButton(LocaleFlags.arabic ? "تسجيل" : "Record", new TaskRunnable2(controller, recordHolder, channelKey, channel, program, 0));
                    secondaryRow.addView(recordButton);
                    arrayList.add(recordButton);
                    // Series recording only for programs with real guide data
                    if (title != null && !title.isEmpty() && !"No information".equals(title) && (season > 0 || episode > 0 || !seriesTitle.isEmpty() || !title.isEmpty())) {
                        // A program titled exactly "No information" gets Record but not Record
                        // Series.
                        View seriesButton = workspaceActivity.createSecondaryButton(LocaleFlags.arabic ? "تسجيل المسلسل" : "Record Series", new CatchUpAction(controller, channel, program, 1));
                        secondaryRow.addView(seriesButton);
                        arrayList.add(seriesButton);
                    }
                    StreamApi worker = controller.worker;
                    Account account = workspaceActivity.account;
                    // Job 7 runs on the worker's executor with a handler holding the channel,
                    // program, shared slot and record button; the sheet is built without waiting
                    // for it.
                    SettingsRepository statusHandler = new SettingsRepository(channel, program, recordHolder, recordButton, 4);
                    worker.executor.execute(new BackgroundJob(worker, channelKey, account, statusHandler, 7));
                }
            }
        }
        // Reminders apply only to programs that have not started yet, under the same
        // recording-permission and restriction checks used for recording.
        if (startTime > nowSeconds) {
            ManagementController managementController = ManagementController.instance;
            if ((managementController == null || managementController.prefs.prefs.getBoolean("dvr_entitled", true)) && !AccessPolicy.isRestricted(workspaceActivity, channel)) {
                PreferenceStore preferenceStore = controller.preferences;
                String epgChannelId = channel.epg;
                // Matches saved reminders on the key epg@start; a reminder stored as "ch1@3600"
                // matches a channel whose epg is "ch1" and whose program starts at 3600. A match
                // sets Remove reminder, and no match sets Remind me.
                Iterator it = preferenceStore.loadEpgItems().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        reminderLabel = LocaleFlags.arabic ? "ذكّرني" : "Remind me";
                        break;
                    }
                    EpgEntry epgEntry = (EpgEntry) it.next();
                    if ((epgEntry.epg + "@" + epgEntry.start).equals(epgChannelId + "@" + startTime)) {
                        reminderLabel = LocaleFlags.arabic ? "إزالة التذكير" : "Remove reminder";
                        break;
                    }
                }
                View reminderButton = workspaceActivity.createSecondaryButton(reminderLabel, new CatchUpAction(controller, channel, program, 2));
                secondaryRow.addView(reminderButton);
                arrayList.add(reminderButton);
            }
        }
        // The label depends on whether the channel id is already among the live favorites; the
        // button is wired to WatchAction mode 0.
        TextView favoriteButton = workspaceActivity.createSecondaryButton(workspaceActivity.favorites.containsId(XtreamContentType.LIVE, channel.id) ? LocaleFlags.arabic ? "إزالة من المفضلة" : "Remove from favorites" : LocaleFlags.arabic ? "إضافة إلى المفضلة" : "Add to favorites", new WatchAction(controller, channel, 0));
        secondaryRow.addView(favoriteButton);
        arrayList.add(favoriteButton);
        WorkspaceActivity secondaryActivity = controller.activity;
        android.widget.LinearLayout.LayoutParams secondaryParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(secondaryActivity, secondaryParams, 0.0f, 14.0f, 0.0f, 0.0f);
        createVerticalLayout.addView(secondaryRow, secondaryParams);
        workspaceActivity.showSheet(createVerticalLayout, 620.0f, null);
        // Focus goes to the primary button when there is one, otherwise to the first secondary
        // button; the favorites button is always added, so the list is never empty here.
        if (createPrimaryButton != null) {
            createPrimaryButton.requestFocus();
        } else if (!arrayList.isEmpty()) {
            ((View) arrayList.get(0)).requestFocus();
        }
        // With a channel key, a NetworkTask for this channel and program runs on the worker, and
        // its result goes to a mode-3 MultiModeHandler that holds the sheet layout and the primary
        // row.
        if (channelKey != null) {
            StreamApi fetcher = controller.worker;
            Account account = workspaceActivity.account;
            fetcher.executor.execute(new NetworkTask(fetcher, channelKey, account, channel, program, new MultiModeHandler(controller, createVerticalLayout, primaryRow, channel, program, 3)));
        }
    }
}
