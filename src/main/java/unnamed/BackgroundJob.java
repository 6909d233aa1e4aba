/*
 * Bundles a job number with four untyped slots into a Runnable; run() casts the slots to whatever
 * the chosen job expects and then performs it. Network jobs URL-encode or embed the account
 * credentials, call an endpoint under a base URL and parse the JSON reply. They then post either a
 * result or the exception back through the StreamApi main-thread Handler, so callbacks never run
 * on the worker thread. Cache jobs read or write per-content-type category lists as JSON files:
 * code 0 reads on a worker, then posts a code 1 job to the filter's handler, which publishes the
 * list and requests remote data. UI jobs add cards, remove overlays, restyle a toggle and act on a
 * guide selection. Each code assigns the slots differently, so the constructor arguments must
 * match the code.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.DownloadService;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundJob implements Runnable {
    /**
     * Chooses the branch in run(); any value without its own case, including the 20 set by the
     * four-argument constructor, goes to the default branch.
     */
    public final int code;
    /**
     * The owner object each branch casts first, such as a StreamApi, ContentFilter, activity or
     * repository.
     */
    public final Object target;
    public final Object payload;
    public final Object kind;
    public final Object extra;

    public BackgroundJob(Object target, Object payload, Object kind, Object extra, int code) {
        this.code = code;
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.extra = extra;
    }

    /**
     * Fixes code 20, which no case names, so run() takes the default playback-server branch. The
     * content type goes into kind and the account into extra, not in parameter order.
     */
    public BackgroundJob(SettingsRepository target, ResultCallback3 payload,
                         Account extra, XtreamContentType kind) {
        this.code = 20;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
    }

    /**
     * Same slot layout as the first constructor, but payload is typed String; callers use it where
     * payload is a base URL or a cache section name.
     */
    public BackgroundJob(Object target, Object kind, String payload, Object extra, int code) {
        this.code = code;
        this.target = target;
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Posts a form with action=email_link to vault_page.php and reports the reply's "ok" flag. A
     * reply without "ok" counts as false. Any exception, from the request or from JSON parsing,
     * goes to the error dispatch instead, and both outcomes are posted to the main handler.
     */
    private final void sendEmailLink() {
        StreamApi streamApi = (StreamApi) this.target;
        Account creds = (Account) this.kind;
        String baseUrl = (String) this.payload;
        StatusCallback callback = (StatusCallback) this.extra;
        Handler handler = streamApi.mainHandler;
        try {
            // Both credentials are encoded, so characters such as & or = in a password cannot
            // split the form fields.
            String form = "username=" + StreamApi.urlEncodeComponent(creds.username) + "&password=" + StreamApi.urlEncodeComponent(creds.password) + "&action=email_link";
            String body = StreamApi.httpRequestV03(5000, 10000, baseUrl.concat("/vault_page.php"), form);
            boolean ok = new JSONObject(body).optBoolean("ok", false);
            handler.post(new BooleanDispatch(callback, ok, 3));
        } catch (Exception exc) {
            handler.post(new MainThreadDispatcher(callback, exc, 14));
        }
    }

    /**
     * Fetches the vault page with the credentials in the query string and copies the reply into a
     * LinkState for the callback. optString yields "" for absent keys, so the text fields are
     * never null. A missing email_available flag means false.
     */
    private final void loadVaultPage() {
        StreamApi streamApi = (StreamApi) this.target;
        String baseUrl = (String) this.payload;
        Account creds = (Account) this.kind;
        StatusCallback callback = (StatusCallback) this.extra;
        Handler handler = streamApi.mainHandler;
        try {
            String userEnc = StreamApi.urlEncodeComponent(creds.username);
            String passEnc = StreamApi.urlEncodeComponent(creds.password);
            String url = baseUrl + "/vault_page.php?username=" + userEnc + "&password=" + passEnc;
            String body = StreamApi.httpRequestV03(5000, 10000, url, null);
            JSONObject json = new JSONObject(body);
            LinkState state = new LinkState();
            state.planName = json.optString("name");
            state.planSuffix = json.optString("version");
            state.title = json.optString("headline");
            JSONArray bullets = json.optJSONArray("bullets");
            // The bullets array is optional, and empty entries are dropped: ["A","","B"] yields
            // two features.
            if (bullets != null) {
                for (int i = 0; i < bullets.length(); i++) {
                    String bullet = bullets.optString(i);
                    if (!bullet.isEmpty()) {
                        state.features.add(bullet);
                    }
                }
            }
            state.priceText = json.optString("price_line");
            state.checkoutUrl = json.optString("checkout_url");
            state.shortLink = json.optString("short_url");
            state.emailEnabled = json.optBoolean("email_available", false);
            handler.post(new MainThreadTask(12, callback, state));
        } catch (Exception exc) {
            handler.post(new ErrorDispatch(callback, exc, 6));
        }
    }

    /**
     * Used by code 19. It removes the card from the overlay container, runs the optional
     * completion callback and then returns focus. Unlike case 18, a null runnable is allowed here.
     */
    private final void removePanel() {
        WorkspaceActivity activity = (WorkspaceActivity) this.target;
        OverlayCard overlayCard = (OverlayCard) this.payload;
        Runnable runnable = (Runnable) this.kind;
        View view = (View) this.extra;
        activity.overlayContainer.removeView(overlayCard);
        // The container is hidden only after its last child goes, so stacked overlays stay visible
        // while any remain.
        if (activity.overlayContainer.getChildCount() == 0) {
            activity.overlayContainer.setVisibility(View.GONE);
        }
        if (runnable != null) {
            runnable.run();
        }
        // Focus is handed back only to a view that is still attached to a window.
        if (view != null && view.isAttachedToWindow()) {
            view.requestFocus();
        }
    }

    /**
     * Used by code 14 as a fire-and-forget report. The reply is ignored, and any exception, from
     * encoding, a cast or the request, ends the call silently.
     */
    private final void reportOutcome() {
        Account creds = (Account) this.target;
        PlayInfo info = (PlayInfo) this.kind;
        String outcome = (String) this.payload;
        String baseUrl = (String) this.extra;
        try {
            StringBuilder b = new StringBuilder();
            b.append("username=").append(StreamApi.urlEncodeComponent(creds.username));
            b.append("&password=").append(StreamApi.urlEncodeComponent(creds.password));
            String titleKey = "";
            // Picks the title key in order of priority: a non-empty info.key, then trexId, then
            // megaId. For example, key "" with trexId 0 and megaId 42 gives prefixedId("mega:",
            // 42). A null info sends an empty title_key.
            if (info != null) {
                int megaId = info.megaId;
                int trexId = info.trexId;
                String prefixedKey = (String) info.key;
                if (!prefixedKey.isEmpty()) {
                    titleKey = prefixedKey;
                } else if (trexId > 0) {
                    titleKey = PrefsUtil.prefixedId("trex:", trexId);
                } else if (megaId > 0) {
                    titleKey = PrefsUtil.prefixedId("mega:", megaId);
                }
            }
            b.append("&title_key=").append(StreamApi.urlEncodeComponent(titleKey));
            // Tier and source are both the fixed value "vault" for every report.
            b.append("&tier=").append(StreamApi.urlEncodeComponent("vault"));
            b.append("&source=").append(StreamApi.urlEncodeComponent("vault"));
            b.append("&outcome=").append(StreamApi.urlEncodeComponent(outcome));
            StreamApi.httpRequestV03(4000, 6000, baseUrl.concat("/playback-report.php"), b.toString());
        } catch (Exception ignored) {
        }
    }

    // Runs the job selected by code with the objects given to the constructor.
    @Override
    public final void run() {
        // The slots are read once into locals. Each case casts them to its own types, so a job
        // built with the wrong code fails with a ClassCastException.
        int i = this.code;
        int i2 = 0;
        Object obj = this.kind;
        Object obj2 = this.extra;
        Object obj3 = this.payload;
        Object obj4 = this.target;
        switch (i) {
            // Reads a cached category list from disk off the main thread. The prefix follows the
            // type: MOVIE gives movie_library_, SERIES gives series_library_ and any other type
            // gives live_library_. Section "abc" with SERIES therefore reads
            // series_library_abc.json inside helper.delegate.
            case 0: {
                ContentFilter filter = (ContentFilter) obj4;
                String section = (String) obj3;
                XtreamContentType type = (XtreamContentType) obj;
                SectionListener listener = (SectionListener) obj2;
                ContentHelper helper = filter.helper;
                String prefix = type == XtreamContentType.MOVIE ? "movie_library_" : type == XtreamContentType.SERIES ? "series_library_" : "live_library_";
                File cacheFile = new File((File) helper.delegate, new StringBuilder().append(prefix).append(section).append(".json").toString());
                ArrayList<Category> loaded;
                // A missing file and a parse failure both produce an empty list, so the hand-off
                // below happens either way.
                if (!cacheFile.isFile()) {
                    loaded = new ArrayList<>();
                } else {
                    // Try-with-resources closes the reader and its stream chain even when parsing
                    // throws. The file is buffered in 64 KiB reads and decoded as UTF-8.
                    try (JsonTokenReader reader = new JsonTokenReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(cacheFile), 65536), StandardCharsets.UTF_8))) {
                        loaded = ContentHelper.parseSections(type, reader);
                    } catch (Exception exc) {
                        loaded = new ArrayList<>();
                    }
                }
                // Hands the result to code 1 on the filter's handler: the list goes in payload and
                // the listener in extra.
                filter.handler.post(new BackgroundJob(filter, (List) loaded, type, (Object) listener, 1));
                return;
            }
            // Applies a disk-cache result on the filter's thread, doing nothing once the filter is
            // released or its activity is destroyed.
            case 1: {
                ContentFilter filter = (ContentFilter) obj4;
                List list = (List) obj3;
                XtreamContentType type = (XtreamContentType) obj;
                SectionListener listener = (SectionListener) obj2;
                EnumMap<XtreamContentType, List<Category>> map = filter.contentByType;
                if (!filter.released && !filter.activity.isDestroyed()) {
                    // A cached list is stored only if no list for this type exists yet, so it
                    // never replaces data that arrived first. The timing log and listener call
                    // still run.
                    if (!list.isEmpty()) {
                        if (!map.containsKey(type)) {
                            map.put(type, (List) list);
                            filter.loadedTypes.put(type, 0L);
                            filter.publishItems((List) list);
                        }
                        // Logs the milliseconds since filter.startedAtMs at which the cached data
                        // was handed out.
                        long elapsedReal = SystemClock.elapsedRealtime();
                        long startedAt = filter.startedAtMs;
                        StringBuilder sb = new StringBuilder("perf ");
                        sb.append(type).append("_disk_painted elapsedMs=").append(elapsedReal - startedAt);
                        Log.d("ZTV", sb.toString());
                        // The listener gets the filter's current items with false as the third
                        // argument.
                        if (listener != null) {
                            listener.onChannelsLoaded(type, filter.getItems(type), false);
                        }
                        // A remote fetch follows in both branches, so a cache load, empty or not,
                        // is always followed by a network refresh while the filter is alive.
                        filter.fetchRemote(type, listener);
                    } else {
                        filter.fetchRemote(type, listener);
                    }
                }
                return;
            }
            // Saves a type's category list to a cache file named from the type prefix and a digest
            // of username and host.
            case 2: {
                FilterRefreshAction manager = (FilterRefreshAction) obj4;
                Account creds = (Account) obj3;
                XtreamContentType type = (XtreamContentType) obj;
                List list = (List) obj2;
                ContentHelper helper = ((ContentFilter) manager.filter).helper;
                String digest = ContentHelper.computeDigest(creds.username, creds.host);
                File cacheDir = (File) helper.delegate;
                // If the cache directory is missing and cannot be created, nothing is written.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return;
                }
                String prefix = type == XtreamContentType.MOVIE ? "movie_library_" : type == XtreamContentType.SERIES ? "series_library_" : "live_library_";
                StringBuilder b = new StringBuilder();
                File target2 = new File(cacheDir, b.append(prefix).append(digest).append(".json").toString());
                // Writes to a .tmp sibling first and renames it over the target, so a failed write
                // leaves the previous cache file as it was.
                File tmp = new File(cacheDir, target2.getName() + ".tmp");
                // On a failed save, the temp file is deleted and the target is left untouched.
                if (!ContentHelper.saveSections(tmp, list)) {
                    tmp.delete();
                    return;
                }
                // If the rename fails, the list is written straight to the target and the temp
                // file is deleted.
                if (!tmp.renameTo(target2)) {
                    ContentHelper.saveSections(target2, list);
                    tmp.delete();
                    return;
                }
                return;
            }
            case 15: {
                loadVaultPage();
                return;
            }
            case 16: {
                sendEmailLink();
                return;
            }
            // Adds a card to a vertical layout with match-width, wrap-height params and a 10
            // bottom margin.
            case 17: {
                Context context = (Context) obj4;
                View card = (View) obj3;
                LinearLayout layout = (LinearLayout) obj;
                Runnable runnable = (Runnable) obj2;
                LinearLayout.LayoutParams lp = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(context, lp, 0.0f, 0.0f, 0.0f, 10.0f);
                ViewGroup.LayoutParams existing = card.getLayoutParams();
                // Keeps the card's own height only when it is a positive pixel size. A 200 px
                // height survives, but MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 keep the wrap
                // height.
                if (existing != null && existing.height > 0) {
                    lp.height = existing.height;
                }
                layout.addView(card, lp);
                // The runnable fires only when this add makes a hidden layout visible, not on
                // later adds to an already shown layout.
                if (layout.getVisibility() != View.VISIBLE) {
                    layout.setVisibility(View.VISIBLE);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            // Removes an overlay frame and restores focus like removePanel. Here the runnable is
            // called without a null check, so this code needs a non-null runnable in kind.
            case 18: {
                WorkspaceActivity activity = (WorkspaceActivity) obj4;
                FrameLayout overlay = (FrameLayout) obj3;
                Runnable runnable = (Runnable) obj;
                View returnFocusTo = (View) obj2;
                activity.overlayContainer.removeView(overlay);
                if (activity.overlayContainer.getChildCount() == 0) {
                    activity.overlayContainer.setVisibility(View.GONE);
                }
                runnable.run();
                if (returnFocusTo != null && returnFocusTo.isAttachedToWindow()) {
                    returnFocusTo.requestFocus();
                    return;
                }
                return;
            }
            case 19: {
                removePanel();
                return;
            }
            case 14: {
                reportOutcome();
                return;
            }
            // Restarts a download for the entry with the given stream URL and credentials, then
            // refreshes the list so it shows the new state.
            case 3: {
                DownloadsSection section = (DownloadsSection) obj4;
                String streamUrl = (String) obj3;
                Account creds = (Account) obj;
                DownloadEntry entry = (DownloadEntry) obj2;
                DownloadService.startDownload(section.activity, "resume", entry.id, streamUrl, creds);
                section.refreshList();
                return;
            }
            // Acts on a program chosen in the channel guide, using the VodState looked up for it.
            // Ad-free programs lead to an upsell sheet or the vault screen, while others are
            // played directly. The key comes from the source store's owner host and may be null.
            case 4: {
                ChannelGuidePage guidePage = (ChannelGuidePage) obj4;
                ContentItem item = (ContentItem) obj3;
                Program program = (Program) obj;
                VodState state = (VodState) obj2;
                StreamApi streamApi = guidePage.worker;
                WorkspaceActivity activity2 = guidePage.activity;
                String key = ChannelKeyResolver.resolve(activity2.sourceStore.getOwnerHost());
                if (state.adFree) {
                    // The sheet appears only when an upsell is available and not yet seen.
                    // Otherwise the current overlay is popped and the vault screen opens.
                    if (state.upsellAvailable && !state.upsellSeen) {
                        boolean isArabic = LocaleFlags.arabic;
                        LinearLayout sheet = UiStyles.createVerticalLayout(activity2);
                        sheet.setBackground(UiStyles.createRoundedDrawable(activity2, UiStyles.colorPanel, 16.0f));
                        UiStyles.setPaddingDp(sheet, 24.0f, 22.0f, 24.0f, 18.0f);
                        // Every string on the sheet is chosen by LocaleFlags.arabic at the moment
                        // it is built.
                        String headlineText = isArabic ? "متاح بدون إعلانات مع إنفينيت فولت" : "Available ad-free with Infinite Vault";
                        TextView headline = UiStyles.createText(activity2, headlineText, 18.0f, UiStyles.weightSemiBold, UiStyles.colorError);
                        sheet.addView(headline);
                        String bodyText = isArabic ? "هذه الحلقة متاحة بدون إعلانات، من البداية، مع إضافة إنفينيت فولت — $6 شهريًا، اشتراك واحد لكل منزل." : "This episode is available ad-free, from the beginning, with the Infinite Vault add-on — $6/mo, one per household, every TV covered.";
                        TextView body = UiStyles.createText(activity2, bodyText, 14.0f, UiStyles.weightRegular, UiStyles.colorLight);
                        LinearLayout.LayoutParams bodyLp = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity2, bodyLp, 0.0f, 10.0f, 0.0f, 0.0f);
                        sheet.addView(body, bodyLp);
                        LinearLayout actions = UiStyles.createHorizontalLayout(activity2);
                        actions.setGravity(Gravity.END);
                        String seeLabel = isArabic ? "عرض إنفينيت فولت" : "See Infinite Vault";
                        View see = activity2.createPrimaryButton(seeLabel, new RecordingsDialogTask(guidePage, 0));
                        actions.addView(see);
                        String notNowLabel = isArabic ? "ليس الآن" : "Not now";
                        View notNow = activity2.createSecondaryButton(notNowLabel, new ActionClick(activity2, 0));
                        actions.addView(notNow);
                        LinearLayout.LayoutParams actionsLp = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity2, actionsLp, 0.0f, 18.0f, 0.0f, 0.0f);
                        sheet.addView(actions, actionsLp);
                        // The sheet is shown at width 520 with no completion callback, and focus
                        // then moves to the primary button.
                        activity2.showSheet(sheet, 520.0f, null);
                        see.requestFocus();
                        // A job built from the account and key runs on the api executor only when
                        // a key was resolved.
                        if (key != null) {
                            Account credentials = activity2.account;
                            streamApi.executor.execute(new MainThreadTask(10, credentials, key));
                        }
                    } else {
                        activity2.popOverlay();
                        activity2.openVault();
                    }
                } else {
                    // Without a key, the non-ad-free path returns without showing anything.
                    if (key == null) {
                        return;
                    }
                    String provider = state.provider;
                    PlayInfo playInfo = state.playInfo;
                    // For the "vault" provider, playback is resolved on the executor by a
                    // TaskRunnable2. The MultiModeHandler it is given receives the guide page,
                    // key, play info, program and item, and a toast shows first.
                    if ("vault".equals(provider)) {
                        if (playInfo == null) {
                            guidePage.showPlaybackError(program);
                        } else {
                            activity2.showToast(LocaleFlags.arabic ? "جارٍ البحث عن أفضل نسخة…" : "Finding the best copy…");
                            Account handlerObj = activity2.account;
                            MultiModeHandler innerHandler = new MultiModeHandler(guidePage, key, playInfo, program, item, 2);
                            TaskRunnable2 worker = new TaskRunnable2(streamApi, key, handlerObj, playInfo, innerHandler, 4);
                            streamApi.executor.execute(worker);
                        }
                    } else if (playInfo == null) {
                        guidePage.showPlaybackError(program);
                    } else {
                        // Series prefer trexId over megaId: megaId 5 with trexId 9 gives 9, while
                        // trexId 0 keeps 5. If both are zero or less, a playback error is shown.
                        int megaId = playInfo.megaId;
                        String kind = (String) playInfo.kind;
                        int trexId = playInfo.trexId;
                        if ("series".equals(kind)) {
                            if (trexId > 0) {
                                megaId = trexId;
                            }
                            if (megaId <= 0) {
                                guidePage.showPlaybackError(program);
                            } else {
                                SeriesLookupCallback callback = new SeriesLookupCallback(guidePage, program, playInfo);
                                activity2.contentFilter.findSeries(megaId, callback);
                            }
                        } else {
                            // Movies and other kinds also prefer trexId, falling back to megaId
                            // only when trexId is zero or less.
                            if (trexId <= 0) {
                                trexId = megaId;
                            }
                            if (trexId <= 0) {
                                guidePage.showPlaybackError(program);
                            } else {
                                // Scans the flattened movie categories linearly for the first item
                                // whose id equals the chosen id. A null movie list leaves found
                                // null.
                                List<Category> movies = activity2.contentFilter.getItems(XtreamContentType.MOVIE);
                                ContentItem found = null;
                                if (movies != null) {
                                    ArrayList<ContentItem> flat = ContentFilter.allItems(movies);
                                    for (int fi = 0, fs = flat.size(); fi < fs; fi++) {
                                        ContentItem flatItem = flat.get(fi);
                                        if (flatItem.id == trexId) {
                                            found = flatItem;
                                            break;
                                        }
                                    }
                                }
                                // The overlay is popped before playback in both the found and the
                                // fallback case.
                                activity2.popOverlay();
                                if (found != null) {
                                    activity2.playItem(found, null);
                                } else {
                                    String fallbackName = program.title;
                                    ContentItem fallback = new ContentItem(XtreamContentType.MOVIE, fallbackName, trexId, "", item.imageUrl, "", "mp4");
                                    activity2.playItem(fallback, null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // The ArrayList cast picks the dispatch overload at compile time; case 6 casts to
            // Collection and so calls the other overload.
            case 5: {
                EventContext bg = (EventContext) obj4;
                ((EventSink) obj3).dispatch(bg, (BackupBundle) obj, (ArrayList) obj2);
                return;
            }
            case 6: {
                EventContext bg = (EventContext) obj4;
                ((EventSink) obj3).dispatch(bg, (BackupBundle) obj, (Collection) obj2);
                return;
            }
            // Fetches recordings through httpRequestLegacy and posts the parsed list, or the
            // exception, to the main handler.
            case 7: {
                StreamApi streamApi = (StreamApi) obj4;
                String baseUrl = (String) obj3;
                Account creds = (Account) obj;
                ResultCallback8 callback3 = (ResultCallback8) obj2;
                Handler handler = streamApi.mainHandler;
                try {
                    String userEnc = StreamApi.urlEncodeComponent(creds.username);
                    String passEnc = StreamApi.urlEncodeComponent(creds.password);
                    String url = baseUrl + "/recordings.php?username=" + userEnc + "&password=" + passEnc;
                    String body = StreamApi.httpRequestLegacy(url, null);
                    ArrayList<RecordingItem> items = new ArrayList<>();
                    JSONObject json = new JSONObject(body);
                    JSONArray arr = json.optJSONArray("recordings");
                    // Falls back to "items" when "recordings" is absent. If neither is an array,
                    // arr stays null and an empty list is posted.
                    if (arr == null && json.has("items")) {
                        arr = json.optJSONArray("items");
                    }
                    if (arr != null) {
                        int ri = 0;
                        while (ri < arr.length()) {
                            // getJSONObject throws on a non-object entry, which sends the whole
                            // call to the error path rather than skipping that entry.
                            items.add(RecordingItem.fromJson(arr.getJSONObject(ri)));
                            ++ri;
                        }
                    }
                    handler.post(new DispatchRunnable(13, callback3, items));
                } catch (Exception exc) {
                    handler.post(new ErrorDispatch(callback3, exc, 0));
                }
                return;
            }
            // Same recordings fetch as code 7, but it also parses DVR usage and delivers a
            // RecordingsResult.
            case 8: {
                StreamApi streamApi = (StreamApi) obj4;
                String baseUrl = (String) obj3;
                Account creds = (Account) obj;
                RecordingsCallback callback2 = (RecordingsCallback) obj2;
                Handler handler = streamApi.mainHandler;
                try {
                    String userEnc = StreamApi.urlEncodeComponent(creds.username);
                    String passEnc = StreamApi.urlEncodeComponent(creds.password);
                    String url = baseUrl + "/recordings.php?username=" + userEnc + "&password=" + passEnc;
                    String body = StreamApi.httpRequestLegacy(url, null);
                    ArrayList<RecordingItem> items = new ArrayList<>();
                    JSONObject json = new JSONObject(body);
                    JSONArray arr = json.optJSONArray("recordings");
                    if (arr == null && json.has("items")) {
                        arr = json.optJSONArray("items");
                    }
                    if (arr != null) {
                        int ri = 0;
                        while (ri < arr.length()) {
                            items.add(RecordingItem.fromJson(arr.getJSONObject(ri)));
                            ++ri;
                        }
                    }
                    DvrUsage usage = null;
                    JSONObject usageJson = json.optJSONObject("usage");
                    if (usageJson != null) {
                        // Usage is built only when both used_seconds and quota_seconds are
                        // present; a reply with only used_seconds leaves usage null.
                        boolean hasUsage = usageJson.has("used_seconds") && usageJson.has("quota_seconds");
                        if (hasUsage) {
                            long used = usageJson.optLong("used_seconds", 0L);
                            long quota = usageJson.optLong("quota_seconds", 0L);
                            boolean dvrPlus = usageJson.optBoolean("dvr_plus", false);
                            usage = new DvrUsage(used, quota, dvrPlus);
                        }
                    }
                    RecordingsResult result = new RecordingsResult(items, usage);
                    handler.post(new DispatchRunnable(9, callback2, result));
                } catch (Exception exc) {
                    handler.post(new DispatchRunnable(10, callback2, exc));
                }
                return;
            }
            // Posts the credentials with action "list" to the series endpoint and parses the
            // recording rules in the reply.
            case 9: {
                StreamApi api2 = (StreamApi) obj4;
                Account creds = (Account) obj;
                String baseUrl = (String) obj3;
                RecordingsCallback listener = (RecordingsCallback) obj2;
                Handler handler = api2.mainHandler;
                try {
                    JSONObject payload = StreamApi.buildCredentialsJson(creds);
                    payload.put("action", "list");
                    String body = StreamApi.postJson(baseUrl.concat("/series_api.php"), payload);
                    JSONObject json = new JSONObject(body);
                    // A reply counts as rejected only when it has "ok" and it is false; a reply
                    // without "ok" is accepted.
                    boolean rejected = json.has("ok") && !json.optBoolean("ok", false);
                    if (rejected) {
                        throw new IOException(json.optString("error", "Series list rejected"));
                    }
                    // The rules array is taken from the first of "rules", "items" or "data" that
                    // holds an array.
                    JSONArray arr = json.optJSONArray("rules");
                    if (arr == null) {
                        arr = json.optJSONArray("items");
                    }
                    if (arr == null) {
                        arr = json.optJSONArray("data");
                    }
                    ArrayList<SeriesRule> rules = new ArrayList<>();
                    if (arr != null) {
                        int ri = 0;
                        while (ri < arr.length()) {
                            JSONObject obj5 = arr.getJSONObject(ri);
                            // The id comes from rule_id, then id, then "".
                            String id = obj5.optString("rule_id", obj5.optString("id", ""));
                            // A rule is paused if "paused" is true or status is "paused"; failing
                            // both, an "active" key decides. So {"active":false} is paused, and
                            // {"active":true} is not.
                            boolean paused = obj5.optBoolean("paused", false) || "paused".equals(obj5.optString("status", ""));
                            if (!paused && obj5.has("active")) {
                                paused = !obj5.optBoolean("active", true);
                            }
                            String title = obj5.optString("title");
                            // Mode defaults to "new", and the channel name falls back from
                            // "channel" to "channel_title" to "".
                            String modeVal = obj5.optString("mode", "new");
                            String channelTitle = obj5.optString("channel", obj5.optString("channel_title", ""));
                            rules.add(new SeriesRule(id, title, modeVal, channelTitle, paused));
                            ++ri;
                        }
                    }
                    handler.post(new DispatchRunnable(23, listener, rules));
                } catch (Exception exc) {
                    handler.post(new DispatchRunnable(24, listener, exc));
                }
                return;
            }
            // Restyles a toggle switch from stateBox[0]. The boolean array lets the caller flip
            // the value it shares with this job. Checked gives a filled track with a 24 dp knob at
            // the end and a 4 end margin. Unchecked gives a bordered track with a 16 dp knob at
            // the start and an 8 start margin.
            case 10: {
                SettingsPanel panel = (SettingsPanel) obj4;
                FrameLayout track = (FrameLayout) obj3;
                boolean[] stateBox = (boolean[]) obj;
                View knob = (View) obj2;
                boolean checked = stateBox[0];
                WorkspaceActivity activity3 = panel.activity;
                int trackColor = checked ? -5519361 : -13684682;
                float radius = 999.0f;
                track.setBackground(checked ? UiStyles.createRoundedDrawable(activity3, trackColor, radius) : UiStyles.createBorderedDrawable(activity3, trackColor, radius, 2.0f, UiStyles.colorCard));
                int knobColor = checked ? -16765083 : UiStyles.colorCard;
                knob.setBackground(UiStyles.createOvalDrawable(knobColor));
                float size = checked ? 24.0f : 16.0f;
                int knobSize = UiStyles.dpToPx(activity3, size);
                int knobSize2 = UiStyles.dpToPx(activity3, size);
                int gravity = Gravity.CENTER_VERTICAL | (checked ? Gravity.END : Gravity.START);
                FrameLayout.LayoutParams knobLp = new FrameLayout.LayoutParams(knobSize, knobSize2, gravity);
                // Clears all margins first so that earlier left or right margins do not combine
                // with the start and end margins set next.
                knobLp.setMargins(0, 0, 0, 0);
                knobLp.setMarginStart(UiStyles.dpToPx(activity3, checked ? 0.0f : 8.0f));
                knobLp.setMarginEnd(UiStyles.dpToPx(activity3, checked ? 4.0f : 0.0f));
                knob.setLayoutParams(knobLp);
                return;
            }
            // Posts a purchase intent for the vault add-on with a delta of 6. "ok" must be true: a
            // missing or false flag throws with the server's error text or a default message, and
            // the PurchaseDispatch overload used tells success from failure.
            case 11: {
                StreamApi api3 = (StreamApi) obj4;
                Account creds = (Account) obj;
                String baseUrl = (String) obj3;
                StatusCallback listener = (StatusCallback) obj2;
                Handler handler = api3.mainHandler;
                try {
                    JSONObject payload2 = new JSONObject();
                    payload2.put("action", "intent");
                    payload2.put("product", "vault_addon");
                    payload2.put("delta_usd", 6);
                    payload2.put("username", creds.username);
                    payload2.put("password", creds.password);
                    String postUrl = baseUrl.concat("/vault_purchase.php");
                    String body = StreamApi.postJson(postUrl, payload2);
                    JSONObject response = new JSONObject(body);
                    boolean ok = response.optBoolean("ok", false);
                    if (!ok) {
                        throw new IOException(response.optString("error", "Purchase intent rejected"));
                    }
                    handler.post(new PurchaseDispatch(listener));
                } catch (Exception exc) {
                    handler.post(new PurchaseDispatch(listener, exc));
                }
                return;
            }
            // Loads the DVR-plus page into an Activation. A missing or false "ok" throws, and the
            // error is sent to the callback.
            case 12: {
                StreamApi streamApi = (StreamApi) obj4;
                String baseUrl = (String) obj3;
                Account creds = (Account) obj;
                ResultCallback callback = (ResultCallback) obj2;
                Handler handler = streamApi.mainHandler;
                try {
                    String userEnc = StreamApi.urlEncodeComponent(creds.username);
                    String passEnc = StreamApi.urlEncodeComponent(creds.password);
                    String url = baseUrl + "/dvrplus_page.php?username=" + userEnc + "&password=" + passEnc;
                    String body = StreamApi.httpRequestV03(5000, 10000, url, null);
                    JSONObject json = new JSONObject(body);
                    boolean ok = json.optBoolean("ok", false);
                    if (!ok) {
                        throw new IOException("dvrplus_page not ok");
                    }
                    Activation state = new Activation();
                    json.optBoolean("entitled", false);
                    json.optString("name");
                    state.headline = json.optString("headline");
                    JSONArray bullets = json.optJSONArray("bullets");
                    // Empty bullet strings are skipped, as on the vault page.
                    if (bullets != null) {
                        int bi = 0;
                        while (bi < bullets.length()) {
                            String bullet = bullets.optString(bi);
                            if (!bullet.isEmpty()) {
                                state.bullets.add(bullet);
                            }
                            ++bi;
                        }
                    }
                    json.optString("price_line");
                    // The checkout URL is stored as the QR target, alongside the short link and
                    // the email flag.
                    state.qrUrl = json.optString("checkout_url");
                    state.shortLink = json.optString("short_url");
                    state.canEmailLink = json.optBoolean("email_available", false);
                    handler.post(new MainThreadTask(9, callback, state));
                } catch (Exception exc) {
                    handler.post(new ErrorDispatch(callback, exc, 4));
                }
                return;
            }
            // Requests the DVR-plus email link. Unlike code 12, a false or missing "ok" is
            // delivered to the listener as false rather than raised as an error.
            case 13: {
                StreamApi streamApi = (StreamApi) obj4;
                Account creds = (Account) obj;
                String baseUrl = (String) obj3;
                ResultCallback listener = (ResultCallback) obj2;
                Handler handler = streamApi.mainHandler;
                try {
                    String userEnc = StreamApi.urlEncodeComponent(creds.username);
                    String passEnc = StreamApi.urlEncodeComponent(creds.password);
                    String form = "username=" + userEnc + "&password=" + passEnc + "&action=email_link";
                    String url = baseUrl.concat("/dvrplus_page.php");
                    String body = StreamApi.httpRequestV03(5000, 10000, url, form);
                    JSONObject json = new JSONObject(body);
                    boolean ok = json.optBoolean("ok", false);
                    handler.post(new BooleanDispatch(listener, ok, 4));
                } catch (Exception exc) {
                    handler.post(new MainThreadDispatcher(listener, exc, 16));
                }
                return;
            }
            // Reached by code 20 from the four-argument constructor and by any other unmatched
            // code. It tries the playback servers with a FilterRefreshAction for the type, then
            // posts the list or the exception through the repository instead of a StreamApi
            // handler.
            default: {
                SettingsRepository repo = (SettingsRepository) obj4;
                ResultCallback3 listener = (ResultCallback3) obj3;
                Account creds = (Account) obj2;
                XtreamContentType type = (XtreamContentType) obj;
                try {
                    FilterRefreshAction action = new FilterRefreshAction(10, repo, type);
                    // The result is cast to List before posting, so a non-list result lands in the
                    // error path.
                    Object result = repo.tryPlaybackServers(creds, action);
                    repo.postResult(listener, (List) result);
                } catch (Exception exc) {
                    repo.postError(listener, exc);
                }
                return;
            }
        }
    }

}
