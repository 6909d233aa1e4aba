/*
 * Shows a sports schedule page. It loads a guide keyed by the source host, filters the guide's
 * games by time and search text, groups them by league, and matches each game's channel names to
 * the user's live streams so a card can start playback. onResume registers with the shared content
 * filter, reuses or requests the live channels, and starts a guide fetch on the executor when the
 * guide is missing or more than ten minutes old. Channel and search callbacks then feed back into
 * render. render rebuilds the whole view tree each time from guide, liveStreams and searchQuery,
 * so these fields are the state all paths share. createView must run before render draws anything,
 * because render returns while contentLayout is null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SportsPage extends BasePage implements SectionListener {

    /**
     * Resolves the guide key asynchronously in onResume and reports the result to a GuideCallback.
     */
    public final ChannelKeyResolver guideLoader;

    /**
     * Holds the executor the guide fetch runs on and the main handler; release shuts down the
     * first and clears the second.
     */
    public final StreamApi executor = new StreamApi(7);
    /**
     * Formats clock times such as "7:05 PM" for the update stamp and for upcoming games. Locale.US
     * keeps the AM/PM text in English whatever the device locale is.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
    /**
     * Formats a weekday, month abbreviation and day; it is used only for games that are neither
     * today nor tomorrow.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d", Locale.US);

    /**
     * Null until a guide arrives; render treats null as loading or failed, depending on
     * loadFailed.
     */
    public Guide guide;
    /**
     * Live categories, each a Category holding ContentItem items, taken from the content filter.
     * While this is null no channel can match, so every game is drawn as unavailable.
     */
    public List liveStreams;
    public LinearLayout contentLayout;
    public TextView statusView;
    /**
     * The first clickable card or, failing that, the first league header; each render resets it.
     */
    public LinearLayout focusTarget;
    /**
     * onSearch keeps this trimmed and non-null, so render can lowercase it directly.
     */
    public String searchQuery = "";
    /**
     * In the shown code this is set only when the resolved key is empty; it makes render show the
     * failure message instead of the loading message.
     */
    public boolean loadFailed;
    /**
     * Prevents a second guide fetch from starting while one is running.
     */
    public boolean fetching;
    /**
     * onResume compares this against the current time; a guide older than ten minutes triggers a
     * new fetch.
     */
    public long lastFetchTime;
    public boolean guideRequested;

    public SportsPage(WorkspaceActivity activity) {
        super(activity);
        this.guideLoader = new ChannelKeyResolver(activity);
    }

    @Override
    public PageType getPageType() {
        return PageType.SPORTS;
    }

    @Override
    public String getTitle() {
        return LocaleFlags.arabic ? "الرياضة" : "Sports";
    }

    @Override
    public String getSearchHint() {
        return LocaleFlags.arabic
                ? "ابحث عن فريق أو قناة..."
                : "Search teams or channels...";
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Places a scroll view for the content under a full-size status text in a FrameLayout, so
     * messages appear centred over the page; setStatus hides the overlay when there is no message.
     */
    @Override
    public View createView() {
        FrameLayout root = new FrameLayout(activity);

        ScrollView scrollView = new ScrollView(activity);
        // Fill viewport lets short content stretch to the full height of the page.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);

        contentLayout = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(contentLayout, 28f, 24f, 28f, 28f);
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        root.addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        statusView = UiStyles.createText(activity, "", 15f, UiStyles.weightRegular,
                UiStyles.colorWarning);
        statusView.setGravity(Gravity.CENTER);
        root.addView(statusView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // contentLayout has only just been assigned, so this is the first render call that draws
        // anything.
        render();
        return root;
    }

    @Override
    public void onResume() {
        // Paired with removeListener in onPause and release, so channel callbacks arrive only
        // while the page is resumed.
        activity.contentFilter.addListener(this);

        // Reuses live channels that are already loaded; otherwise it requests a load, and
        // onChannelsLoaded delivers the result later.
        List cached = activity.contentFilter.getItems(XtreamContentType.LIVE);
        if (cached != null && !cached.isEmpty()) {
            liveStreams = cached;
        } else {
            activity.contentFilter.load(XtreamContentType.LIVE, false, this);
        }

        // A null key means the source has no guide. Both requests below are then skipped, and
        // render shows the unsupported-source notice.
        String key = ChannelKeyResolver.resolveKey(activity.sourceStore.getOwnerHost());
        if (key != null && !guideRequested) {
            GuideCallback callback = new GuideCallback(this);
            guideLoader.resolve(key, callback);
        }

        long now = System.currentTimeMillis();
        // Refetches only when the guide is missing or stale. Example: with a last fetch at 12:00,
        // a resume at 12:11 gives 660,000 ms, which exceeds 600,000, so a fetch starts; a resume
        // at 12:05 keeps the current guide.
        if (key != null && !fetching
                && (guide == null || now - lastFetchTime > 10 * 60_000L)) {
            // Set before the dispatch so a repeated onResume does not queue a second fetch before
            // this one finishes.
            fetching = true;
            GuideCallback callback = new GuideCallback(this);
            // An empty key cannot be fetched, so fetching is cleared and the page is marked as
            // failed, which makes render show the error text instead of "Loading".
            if (key.isEmpty()) {
                new IOException("No guide for this source");
                fetching = false;
                loadFailed = true;
                render();
            } else {
                executor.executor.execute(new TaskDispatcher(executor, key, callback, 20));
            }
        }

        // Renders on every resume so the loading or notice text appears while the requests run.
        render();
    }

    @Override
    public void onPause() {
        activity.contentFilter.removeListener(this);
    }

    /**
     * Cancels queued and running executor tasks and drops pending main-thread posts, so no guide
     * result is delivered to this page after release.
     */
    @Override
    public void release() {
        activity.contentFilter.removeListener(this);
        executor.executor.shutdownNow();
        executor.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onChannelsLoaded(XtreamContentType type, List items, boolean fromCache) {
        if (type == XtreamContentType.LIVE && items != null && !items.isEmpty()) {
            liveStreams = items;
            render();
        }
    }

    /**
     * Failures leave liveStreams at its last value.
     */
    @Override
    public void onChannelsFailed(XtreamContentType type) {
    }

    /**
     * A null query is treated as empty, which shows every game.
     */
    @Override
    public void onSearch(String query) {
        searchQuery = query == null ? "" : query.trim();
        render();
    }

    @Override
    public void requestInitialFocus() {
        // focusTarget comes from the latest render, so focus lands on the first playable card, or
        // on the first header when no card is playable.
        if (focusTarget != null) {
            focusTarget.requestFocus();
        } else if (contentLayout != null) {
            contentLayout.requestFocus();
        }
    }

    /**
     * Rebuilds the page from current state in four steps: the title row, the key and guide checks,
     * game filtering and grouping, and matching channel keys to live streams before drawing the
     * headers and cards. It removes all old views first, so it can be called again after any state
     * change.
     */
    public void render() {
        if (contentLayout == null) {
            return;
        }

        // Clears focusTarget along with the views so that focus can never point at a card from a
        // previous render.
        contentLayout.removeAllViews();
        focusTarget = null;

        LinearLayout titleRow = UiStyles.createHorizontalLayout(activity);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.addView(UiStyles.createText(activity,
                LocaleFlags.arabic ? "الرياضة" : "Sports",
                24f, UiStyles.weightSemiBold, UiStyles.colorError),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // updatedAt is in seconds; multiplying by 1000 gives the milliseconds that Date expects.
        if (guide != null && guide.updatedAt > 0) {
            titleRow.addView(UiStyles.createText(activity,
                    (LocaleFlags.arabic ? "تم تحديث الجدول " : "Schedule updated ")
                            + timeFormat.format(new Date(guide.updatedAt * 1000L)),
                    12.5f, UiStyles.weightRegular, UiStyles.colorWarning));
        }
        contentLayout.addView(titleRow);

        // Without a guide key only the title row and a notice are shown.
        if (ChannelKeyResolver.resolveKey(activity.sourceStore.getOwnerHost()) == null) {
            setStatus(LocaleFlags.arabic
                    ? "الرياضة متاحة على مصادر Infinite 4K TV."
                    : "Sports is available on Infinite 4K TV sources.");
            return;
        }

        // Only the status text differs here: failure when loadFailed is set, loading otherwise.
        if (guide == null) {
            setStatus(loadFailed
                    ? (LocaleFlags.arabic
                            ? "تعذر تحميل جدول الرياضة. تحقق من الاتصال وأعد فتح الصفحة."
                            : "Sports schedule couldn't load. Check the connection and reopen this page.")
                    : (LocaleFlags.arabic ? "جارٍ تحميل الرياضة…" : "Loading sports…"));
            return;
        }

        // Guide times are seconds since the epoch, so now is converted to seconds for the
        // comparisons below.
        long now = System.currentTimeMillis() / 1000L;
        Map<String, List<GameEntry>> schedule = new LinkedHashMap<>();
        if (guide != null) {
            String query = searchQuery.toLowerCase(Locale.US);
            List<GameEntry> games = new ArrayList<>();
            for (GameEntry entry : (List<GameEntry>) guide.games) {
                // Drops ended games unless they are final with both scores. Example: endTime 1000,
                // now 1200, status "final", scores 3 and 2 → kept; the same game with a missing
                // score → skipped.
                if (entry.endTime <= now
                        && !("final".equals(entry.status)
                                && entry.awayScore != null
                                && entry.homeScore != null)) {
                    continue;
                }
                // The search matches case-insensitively on either team, on the displayed league
                // title (the Arabic title in Arabic mode), or on any of the game's channel keys.
                // Example: the query "espn" keeps a game whose channels include "ESPN2".
                if (!query.isEmpty()
                        && !entry.homeTeam.toLowerCase(Locale.US).contains(query)
                        && !entry.awayTeam.toLowerCase(Locale.US).contains(query)
                        && !leagueTitle(entry.leagueCode).toLowerCase(Locale.US).contains(query)) {
                    boolean channelMatch = false;
                    for (NonNullString key : (List<NonNullString>) entry.channels) {
                        if (key.value.toLowerCase(Locale.US).contains(query)) {
                            channelMatch = true;
                            break;
                        }
                    }
                    if (!channelMatch) {
                        continue;
                    }
                }
                games.add(entry);
            }
            // Sorting before grouping keeps this order within each league. Leagues enter the
            // LinkedHashMap in the order of their first game.
            games.sort(new TimeComparator(now));
            for (GameEntry entry : games) {
                List<GameEntry> group = schedule.computeIfAbsent(entry.leagueCode,
                        k -> new ArrayList<>());
                group.add(entry);
            }
        }
        // Chooses between two empty messages: one for a schedule with nothing upcoming and one for
        // a search with no results.
        if (schedule.isEmpty()) {
            setStatus(searchQuery.isEmpty()
                    ? (LocaleFlags.arabic
                            ? "لا مباريات قادمة على قنواتك الآن."
                            : "No games coming up on your channels right now.")
                    : (LocaleFlags.arabic
                            ? "لا مباريات مطابقة لبحثك."
                            : "No games match your search."));
            return;
        }
        // Clears the overlay so the cards below it are visible.
        setStatus("");

        // Flattens the live categories into one list. A channel listed in several categories keeps
        // only its first occurrence, so each id appears once in liveById and liveChannels.
        Map<Integer, ContentItem> liveById = new HashMap<>();
        List<ChannelSlot> liveChannels = new ArrayList<>();
        if (liveStreams != null) {
            for (Object categoryObj : liveStreams) {
                Category category = (Category) categoryObj;
                for (ContentItem item : (List<ContentItem>) category.items) {
                    int id = item.id;
                    if (liveById.containsKey(id)) {
                        continue;
                    }
                    liveById.put(id, item);
                    liveChannels.add(new ChannelSlot(item.title, item.categoryId, id));
                }
            }
        }

        // Collects the channel keys of every shown game, including repeats; the repeats are
        // removed below.
        List<String> allChannelKeys = new ArrayList<>();
        for (List gameGroup : schedule.values()) {
            for (Object gameObj : gameGroup) {
                GameEntry game = (GameEntry) gameObj;
                for (NonNullString key : (List<NonNullString>) game.channels) {
                    allChannelKeys.add(key.value);
                }
            }
        }
        // quality and channelIndex are passed to PriorityComparator, which ranks the candidates
        // for a key. channelIndex maps a channel id to its position in liveChannels.
        Refresher quality = new Refresher(28, this);
        Map exactMap = new HashMap();
        Map normMap = new HashMap();
        Map compMap = new HashMap();
        Map channelIndex = new HashMap();
        // Builds three lookup maps from a form of the channel name to the channels with that form:
        // trimmed lowercase, normalizeName and normalizeCompact. Several channels can share a
        // form, so each value is a list.
        for (int i = 0; i < liveChannels.size(); i++) {
            ChannelSlot ch = liveChannels.get(i);
            String name = ch.name;
            channelIndex.put(ch.id, i);

            String raw = name.trim().toLowerCase(Locale.US);
            List<ChannelSlot> exacts = (List<ChannelSlot>) exactMap.computeIfAbsent(raw, k -> new ArrayList<>());
            exacts.add(ch);

            String norm = TextNormalizer.normalizeName(name);
            List<ChannelSlot> normalized = (List<ChannelSlot>) normMap.computeIfAbsent(norm, k -> new ArrayList<>());
            normalized.add(ch);

            String comp = TextNormalizer.normalizeCompact(name);
            List<ChannelSlot> compact = (List<ChannelSlot>) compMap.computeIfAbsent(comp, k -> new ArrayList<>());
            compact.add(ch);
        }
        // Keeps first-seen order and drops nulls and duplicates, so each key is resolved once and
        // keys from earlier games get first pick.
        List<String> uniqueKeys = new ArrayList<>();
        Set seenKeys = new HashSet();
        for (String key : allChannelKeys) {
            if (key != null && seenKeys.add(key)) {
                uniqueKeys.add(key);
            }
        }
        // Match channel keys in passes: exact name, normalized name, compact name, then group containment.
        Map<String, ItemList> resolvedChannels = new LinkedHashMap<>();
        // Records the top channel id chosen for each resolved key.
        Set usedLiveIds = new HashSet();
        // A key is resolved in the first tier that yields a candidate, and later tiers skip it
        // through the containsKey check. Looser tiers therefore see only the keys the stricter
        // tiers missed.
        for (char tier : new char[] { 'A', 'B', 'C', 'D' }) {
            for (String key : uniqueKeys) {
                if (resolvedChannels.containsKey(key)) {
                    continue;
                }
                List<ChannelSlot> candidates;
                switch (tier) {
                    case 'A': {
                        String exact = key == null ? "" : key.trim().toLowerCase(Locale.US);
                        List<ChannelSlot> hit = (List<ChannelSlot>) exactMap.get(exact);
                        // The copy lets removeIf below work without changing the list stored in
                        // exactMap; tiers B and C copy for the same reason.
                        candidates = hit != null ? new ArrayList<>(hit) : new ArrayList<>();
                        break;
                    }
                    case 'B': {
                        String norm = TextNormalizer.normalizeName(key);
                        List<ChannelSlot> hit = (List<ChannelSlot>) normMap.get(norm);
                        candidates = hit != null ? new ArrayList<>(hit) : new ArrayList<>();
                        break;
                    }
                    case 'C': {
                        String comp = TextNormalizer.normalizeCompact(key);
                        List<ChannelSlot> hit = (List<ChannelSlot>) compMap.get(comp);
                        candidates = hit != null ? new ArrayList<>(hit) : new ArrayList<>();
                        break;
                    }
                    // Tier D matches the key against category names (group) instead of channel
                    // names, taking each channel whose compact group contains the compact key. An
                    // empty compact key is skipped, because every string contains the empty
                    // string.
                    default: {
                        String comp = TextNormalizer.normalizeCompact(key);
                        candidates = new ArrayList<>();
                        if (!comp.isEmpty()) {
                            for (ChannelSlot ch : liveChannels) {
                                if (!ch.group.isEmpty()
                                        && TextNormalizer.normalizeCompact(ch.group).contains(comp)) {
                                    candidates.add(ch);
                                }
                            }
                        }
                        break;
                    }
                }
                // Drops channels already chosen as the top pick for another key. Example: keys
                // "ESPN" and "espn" both hit channel 5 in tier A. The first key takes 5; the
                // second loses it and stays unresolved unless another channel matches in a later
                // tier.
                candidates.removeIf(ch -> usedLiveIds.contains(ch.id));
                if (candidates.isEmpty()) {
                    continue;
                }
                // After this sort, the first id is the channel that is shown and played; the rest
                // stay in the ItemList.
                candidates.sort(new PriorityComparator(quality, channelIndex));
                ArrayList<Integer> ids = new ArrayList<>(candidates.size());
                for (ChannelSlot ch : candidates) {
                    ids.add(ch.id);
                }
                // Only the top id is reserved, so lower-ranked ids can still appear in other keys'
                // lists.
                usedLiveIds.add(ids.get(0));
                resolvedChannels.put(key, new ItemList(ids));
            }
        }

        // For each shown game, in display order, takes the item behind the first channel key that
        // resolved. Games that share a channel add it only once. Every card's click handler
        // receives this list.
        List<ContentItem> playable = new ArrayList<>();
        for (List gameGroup : schedule.values()) {
            for (Object gameObj : gameGroup) {
                GameEntry game = (GameEntry) gameObj;
                ContentItem item = null;
                for (NonNullString key : (List<NonNullString>) game.channels) {
                    ItemList slot = resolvedChannels.get(key.value);
                    if (slot == null) {
                        continue;
                    }
                    ArrayList ids = slot.ids;
                    // An empty id list maps to -1, so the lookup returns null instead of failing
                    // on get(0).
                    ContentItem resolved = liveById.get(ids.isEmpty() ? -1 : ((Integer) ids.get(0)).intValue());
                    if (resolved != null) {
                        item = resolved;
                        break;
                    }
                }
                if (item != null && !playable.contains(item)) {
                    playable.add(item);
                }
            }
        }

        // The first header is kept as the focus fallback for when no card is clickable.
        LinearLayout firstHeader = null;
        for (Map.Entry<String, List<GameEntry>> league : schedule.entrySet()) {
            String code = league.getKey();
            List<GameEntry> leagueGames = league.getValue();

            // The fold state is stored per league under "fold_" plus the league code, so it
            // outlasts the page. A folded league shows only its header and game count.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("ztv_sports_ui", 0);
            boolean isFolded = sharedPreferences.getBoolean("fold_" + code, false);

            int gameCount = leagueGames.size();
            LinearLayout header = UiStyles.createHorizontalLayout(activity);
            header.setGravity(Gravity.CENTER_VERTICAL);
            UiStyles.setPaddingDp(header, 10f, 8f, 10f, 8f);
            android.graphics.drawable.Drawable bg = UiStyles.createFocusStateDrawable(
                    UiStyles.createRoundedDrawable(activity, android.graphics.Color.TRANSPARENT, 10f),
                    UiStyles.createRoundedDrawable(activity, 0xFF2B4A7A, 10f));
            header.setBackground(bg);

            String arrow = isFolded ? "▸  " : "▾  ";
            header.addView(UiStyles.createText(activity, arrow + leagueTitle(code),
                    19f, UiStyles.weightSemiBold, UiStyles.colorError),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // The count includes all of the league's games, even while the league is folded.
            header.addView(UiStyles.createText(activity, String.valueOf(gameCount), 14f, UiStyles.weightMedium, UiStyles.colorWarning));
            UiStyles.applyFocusStyle(header, 10f);
            // ViewClickAction receives the league code and the fold state at the time of this
            // render.
            header.setOnClickListener(new ViewClickAction(this, code, isFolded));
            // The tag lets a header be found by its league code.
            header.setTag("league_header_" + code);

            if (firstHeader == null) {
                firstHeader = header;
            }

            LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, headerParams, 2f, 18f, 2f, 8f);
            contentLayout.addView(header, headerParams);

            if (!isFolded) {
                for (Object gameObj : leagueGames) {
                    GameEntry game = (GameEntry) gameObj;
                    final long tNow = now;
                    Date calendar;
                    // Every channel key of the game whose top id resolves to a live item, in the
                    // game's channel order; the first entry is the one played on click.
                    List<Map.Entry<NonNullString, ContentItem>> matched = new ArrayList<>();
                    for (NonNullString key : (List<NonNullString>) game.channels) {
                        ItemList slot = resolvedChannels.get(key.value);
                        if (slot == null) {
                            continue;
                        }
                        ArrayList ids = slot.ids;
                        int id = ids.isEmpty() ? -1 : (Integer) ids.get(0);
                        ContentItem item = liveById.get(id);
                        if (item != null) {
                            matched.add(new AbstractMap.SimpleEntry<>(key, item));
                        }
                    }

                    // A game with no matched channel is drawn dimmed and gets no click or focus
                    // handling.
                    boolean unavailable = matched.isEmpty();
                    int titleColor = UiStyles.colorLight;
                    if (unavailable) {
                        titleColor = UiStyles.withAlpha(titleColor, 0.45f);
                    }
                    int subColor = UiStyles.colorWarning;
                    if (unavailable) {
                        subColor = UiStyles.withAlpha(subColor, 0.55f);
                    }

                    LinearLayout card = UiStyles.createVerticalLayout(activity);
                    UiStyles.setPaddingDp(card, 14f, 12f, 14f, 12f);
                    android.graphics.drawable.Drawable backg = UiStyles.createFocusStateDrawable(
                            UiStyles.createPanelBackground(activity, false),
                            UiStyles.createPanelBackground(activity, true));
                    card.setBackground(backg);

                    // Scores appear only when both are present, for example "A 10 at B 24";
                    // otherwise the title is just "A at B".
                    String title = game.awayScore != null && game.homeScore != null
                            ? game.awayTeam + " " + game.awayScore + " at " + game.homeTeam + " " + game.homeScore
                            : game.awayTeam + " at " + game.homeTeam;
                    card.addView(UiStyles.createSingleLineText(activity, title,
                            20f, UiStyles.weightSemiBold, titleColor),
                            UiStyles.createMatchWrapParams());

                    LinearLayout info = UiStyles.createHorizontalLayout(activity);
                    info.setGravity(Gravity.CENTER_VERTICAL);

                    // The badge order matches gameState: the live window first, then final with
                    // scores, then the start time. A non-empty liveLabel replaces the default text
                    // in both badges.
                    if (game.startTime <= tNow && tNow < game.endTime) {
                        String badge = !game.liveLabel.isEmpty()
                                ? game.liveLabel : (LocaleFlags.arabic ? "مباشر الآن" : "LIVE NOW");
                        TextView badgeText = UiStyles.createText(activity, badge,
                                13.5f, UiStyles.weightBold, 0xFFE5484D);
                        LinearLayout.LayoutParams badgeParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, badgeParams, 0f, 0f, 8f, 0f);
                        info.addView(badgeText, badgeParams);
                    } else if ("final".equals(game.status) && game.awayScore != null && game.homeScore != null) {
                        String badge = !game.liveLabel.isEmpty()
                                ? game.liveLabel : (LocaleFlags.arabic ? "النهائية" : "Final");
                        TextView finalText = UiStyles.createText(activity, badge,
                                13.5f, UiStyles.weightSemiBold, subColor);
                        LinearLayout.LayoutParams finalParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, finalParams, 0f, 0f, 8f, 0f);
                        info.addView(finalText, finalParams);
                    } else {
                        // startTime is in seconds; it is converted to milliseconds for Date.
                        calendar = new Date(game.startTime * 1000L);
                        Calendar gameDate = Calendar.getInstance();
                        gameDate.setTime(calendar);
                        Calendar todayDate = Calendar.getInstance();
                        String dateText;
                        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so this compares
                        // calendar days in the device's time zone. Example: a game at 20:00 the
                        // same day reads "Today 8:00 PM".
                        if (gameDate.get(1) == todayDate.get(1) && gameDate.get(6) == todayDate.get(6)) {
                            dateText = LocaleFlags.arabic ? "اليوم" : "Today";
                        } else {
                            // Cloning keeps todayDate unchanged. Adding to the day of year rolls
                            // over months and years, so the last day of a year still finds
                            // tomorrow correctly.
                            Calendar tomorrowDate = (Calendar) todayDate.clone();
                            tomorrowDate.add(6, 1);
                            if (gameDate.get(1) == tomorrowDate.get(1) && gameDate.get(6) == tomorrowDate.get(6)) {
                                dateText = LocaleFlags.arabic ? "غدًا" : "Tomorrow";
                            } else {
                                dateText = dateFormat.format(calendar);
                            }
                        }
                        String whenText = PrefsUtil.startBuilder(dateText, " ")
                                .append(timeFormat.format(calendar)).toString();
                        TextView timeText = UiStyles.createText(activity, whenText,
                                15.5f, UiStyles.weightMedium, subColor);
                        LinearLayout.LayoutParams timeParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, timeParams, 0f, 0f, 8f, 0f);
                        info.addView(timeText, timeParams);
                    }

                    // Example: matched keys A, B and C give "A  •  Also on B, C". With no match
                    // the text is the first listed key plus "Unavailable"; a game with no channel
                    // keys shows only its note.
                    StringBuilder channelsText = new StringBuilder();
                    if (!unavailable) {
                        channelsText.append(((NonNullString) matched.get(0).getKey()).value);
                        if (matched.size() > 1) {
                            channelsText.append("  •  ")
                                    .append(LocaleFlags.arabic ? "أيضًا على " : "Also on ");
                            for (int i = 1; i < matched.size(); i++) {
                                if (i > 1) {
                                    channelsText.append(", ");
                                }
                                channelsText.append(((NonNullString) matched.get(i).getKey()).value);
                            }
                        }
                    } else if (!game.channels.isEmpty()) {
                        channelsText.append(((NonNullString) game.channels.get(0)).value)
                                .append("  •  ")
                                .append(LocaleFlags.arabic ? "غير متاح" : "Unavailable");
                    }
                    // The separator is added only when channel text comes before the note.
                    if (!game.note.isEmpty()) {
                        if (channelsText.length() > 0) {
                            channelsText.append("  •  ");
                        }
                        channelsText.append(game.note);
                    }
                    TextView meta = UiStyles.createText(activity, channelsText.toString(), 15f,
                            UiStyles.weightRegular, subColor);
                    LinearLayout.LayoutParams metaParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, metaParams, 2f, 0f, 0f, 0f);
                    info.addView(meta, metaParams);
                    LinearLayout.LayoutParams infoParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, infoParams, 0f, 5f, 0f, 0f);
                    card.addView(info, infoParams);

                    if (!unavailable) {
                        UiStyles.applyFocusStyle(card, 10f);
                        ContentItem best = matched.get(0).getValue();
                        // A click plays the top-ranked matched item and passes the playable list
                        // along.
                        card.setOnClickListener(new ClickHandler(this, best, playable, 6));
                        if (matched.size() > 1) {
                            // A long press is offered only when more than one channel matched.
                            card.setOnLongClickListener(new LongClickHandler(this, game, matched, playable));
                        }
                        if (focusTarget == null) {
                            focusTarget = card;
                        }
                    }
                    LinearLayout.LayoutParams cardParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, cardParams, 0f, 3f, 0f, 3f);
                    contentLayout.addView(card, cardParams);
                }
            }
        }
        // The schedule is non-empty at this point, so at least one header exists to fall back on.
        if (focusTarget == null) {
            focusTarget = firstHeader;
        }
    }

    /**
     * An empty message sets the overlay to GONE so it stops covering the cards. Before createView,
     * statusView is null and the call does nothing.
     */
    public void setStatus(String message) {
        if (statusView != null) {
            statusView.setText(message);
            statusView.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns 0 inside the start–end window, 2 once a game is final with both scores, and 1
     * otherwise. The live check runs first, so a game marked final but still inside its window
     * returns 0. Example: start 1000, end 2000, now 1500 → 0; now 2500, status "final", scores set
     * → 2.
     */
    public static int gameState(GameEntry game, long now) {
        if (game.startTime <= now && now < game.endTime) {
            return 0;
        }
        if ("final".equals(game.status)
                && game.awayScore != null
                && game.homeScore != null) {
            return 2;
        }
        return 1;
    }

    /**
     * Case-insensitive lookup that maps aliases onto one name: "ufc" and "MMA" both give "MMA",
     * and "ncaaf" gives the college football title. Unknown codes come back exactly as passed, not
     * uppercased, and null gives "".
     */
    public static String leagueTitle(String code) {
        String value = code == null ? "" : code.toUpperCase(Locale.US);
        switch (value) {
            case "NFL":
                return "NFL";
            case "NBA":
                return "NBA";
            case "WNBA":
                return "WNBA";
            case "MLB":
                return "MLB";
            case "NHL":
                return "NHL";
            case "NCAAMB":
            case "CBB":
            case "MBB":
            case "NCAAB":
                return LocaleFlags.arabic ? "كرة السلة الجامعية" : "College Basketball";
            case "NCAABW":
            case "WCBB":
                return LocaleFlags.arabic
                        ? "كرة السلة الجامعية للسيدات"
                        : "College Women's Basketball";
            case "CFB":
            case "NCAAF":
                return LocaleFlags.arabic ? "كرة القدم الجامعية" : "College Football";
            case "SOCCER":
                return LocaleFlags.arabic ? "كرة القدم" : "Soccer";
            case "MMA":
            case "UFC":
                return "MMA";
            default:
                return code == null ? "" : code;
        }
    }

    /**
     * Ranks league codes, with aliases sharing a rank as they do in leagueTitle. Example: "nba"
     * gives 6, while any unlisted code gives 50 and so ranks after every listed league.
     */
    public static int leagueOrder(String code) {
        switch (code.toUpperCase(Locale.US)) {
            case "MLB":
                return 0;
            case "NFL":
                return 1;
            case "NHL":
                return 2;
            case "NCAAMB":
            case "CBB":
            case "MBB":
            case "NCAAB":
                return 3;
            case "NCAABW":
            case "WCBB":
                return 4;
            case "CFB":
            case "NCAAF":
                return 5;
            case "NBA":
                return 6;
            case "WNBA":
                return 7;
            case "SOCCER":
                return 8;
            case "MMA":
            case "UFC":
                return 9;
            default:
                return 50;
        }
    }
}
