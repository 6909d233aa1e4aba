/*
 * Runs a search page that matches titles in content already loaded on the device and, for movies
 * and series, also submits a server search, then merges, deduplicates and shows the results in a
 * grid. createView builds the type chips, suggestion row, grid and empty state, and refreshResults
 * does nothing until then because it needs the adapter made there. onShown registers for content
 * loads, starts any missing loads and calls refreshResults, which runs searchLocal over
 * collectLocalItems and merges remote items. typeEnabled, query, localResults, remoteResults and
 * requestId are shared by refreshResults, refreshCounts and reportResultOpened. Count and click
 * reports are submitted to taskRunner's executor only once a requestId exists.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchScreen extends BasePage implements SectionListener {

    public final WorkspaceActivity activity;
    /**
     * Holds one Boolean per content type. Every check uses Boolean.TRUE.equals, so a missing or
     * null entry counts as off.
     */
    public final EnumMap typeEnabled;
    public String query;

    public LinearLayout suggestionsLayout;

    /**
     * Candidate suggestion queries. refreshResults offers at most 4 of them, and onSearch empties
     * the list.
     */
    public final ArrayList recentQueries;

    public KeyGridView resultsGrid;
    public ContentListAdapter resultsAdapter;
    public TextView resultCount;
    public LinearLayout emptyLayout;
    public TextView emptyTitle;
    public TextView emptyMessage;

    public final StreamApi taskRunner;

    /**
     * Remote items keyed by numericId, filled as they are merged into the results. Entries are
     * added here but never removed.
     */
    public final HashMap remoteById;

    /**
     * The query the current remote search was started for. Remote results are merged only while
     * query still equals it, so results for an earlier query are not shown.
     */
    public String lastSearchQuery;

    /**
     * Query plus the three toggle states joined by "|", for example "news|true|true|false".
     * refreshCounts skips reporting while this is unchanged.
     */
    public String lastSearchKey;

    /**
     * Ranked local matches from the last refresh, at most 300, counted per type by refreshCounts.
     */
    public ArrayList localResults;

    /**
     * Null while a remote search is pending or before any has started. It is an empty list when no
     * server URL or account is available.
     */
    public ArrayList remoteResults;

    /**
     * A fresh random UUID for each remote search. It stays null until the first movie or series
     * search, and while it is null no counts or click reports are sent.
     */
    public String requestId;

    /**
     * When true, the minimum query length drops from 3 to 2 and recent queries can appear as
     * suggestion chips. onSearch sets it to false.
     */
    public boolean suggestionsEnabled;

    /**
     * When true, collectLocalItems leaves out categories listed in the settings' hidden categories
     * for each type.
     */
    public boolean hideHiddenCategories;

    public SearchScreen(WorkspaceActivity a) {
        super(a);
        this.typeEnabled = new EnumMap(XtreamContentType.class);
        this.query = "";
        this.recentQueries = new ArrayList();
        this.taskRunner = new StreamApi(9);
        this.remoteById = new HashMap();
        this.lastSearchKey = "";
        this.localResults = new ArrayList();
        this.activity = a;
        // LIVE starts enabled only for live-entitled accounts, while MOVIE and SERIES always start
        // enabled.
        this.typeEnabled.put(XtreamContentType.LIVE, WorkspaceActivity.isLiveEntitled());
        this.typeEnabled.put(XtreamContentType.MOVIE, Boolean.TRUE);
        this.typeEnabled.put(XtreamContentType.SERIES, Boolean.TRUE);
    }

    /**
     * Submits a click report for an opened result, tagged with the current requestId. It returns
     * silently unless requestId, a resolved base URL and an account all exist. The type string is
     * "live" for LIVE, "series" for SERIES and "movies" for anything else.
     */
    public static void reportResultOpened(SearchScreen screen, ContentItem item, String key, String label, String detail) {
        WorkspaceActivity a = screen.workspace;
        if (screen.requestId != null) {
            String baseUrl = ChannelKeyResolver.resolve(a.sourceStore.getOwnerHost());
            if (baseUrl != null) {
                Account acc = a.account;
                if (acc != null) {
                    XtreamContentType t = item.type;
                    String ct = t == XtreamContentType.LIVE ? "live" : (t == XtreamContentType.SERIES ? "series" : "movies");
                    StreamApi dc = screen.taskRunner;
                    String rid = screen.requestId;
                    dc.executor.execute(new SearchClickTask(acc, rid, ct, key, label, detail, baseUrl));
                }
            }
        }
    }

    /**
     * Builds a toggle chip made of a check icon and a label. type may be null, as for the "Visible
     * categories only" chip in createView.
     */
    public LinearLayout createTypeChip(String label, XtreamContentType type) {
        WorkspaceActivity a = this.activity;
        LinearLayout chip = UiStyles.createHorizontalLayout(a);
        UiStyles.setPaddingDp(chip, 6f, 6f, 8f, 6f);
        UiStyles.applyFocusStyle(chip, 8f);
        chip.setBackground(UiStyles.createFocusStateDrawable(new GradientDrawable(),
                UiStyles.createRoundedDrawable(a, UiStyles.colorFocusFill, 8f)));

        TextView box = UiStyles.createIconView(a, "check", 14f, -16765083);

        LinearLayout.LayoutParams boxLp = UiStyles.createLayoutParams(a, 18f, 18f);
        UiStyles.applyMargins(a, boxLp, 0f, 0f, 10f, 0f);
        chip.addView(box, boxLp);
        chip.addView(UiStyles.createText(a, label, 14f, UiStyles.weightRegular, UiStyles.colorLight));

        // Updates the check mark to the current state of the type toggle
        TaskDispatcher fc = new TaskDispatcher(this, type, box, 19);
        // Running it once here makes the icon match the current state before any click. The same
        // instance is then handed to the click handler.
        fc.run();
        chip.setOnClickListener(new ClickHandler(this, type, fc, 4));
        return chip;
    }

    /**
     * Submits one count report per enabled type, once per distinct query and toggle combination.
     * For example, "news" with LIVE and MOVIE on and SERIES off sends "live" and "movies" reports.
     */
    public void refreshCounts() {
        String key = this.query + "|" + this.typeEnabled.get(XtreamContentType.LIVE) + "|" + this.typeEnabled.get(
                XtreamContentType.MOVIE) + "|" + this.typeEnabled.get(XtreamContentType.SERIES);
        if (key.equals(this.lastSearchKey) || this.requestId == null) {
            return;
        }
        WorkspaceActivity a = this.workspace;
        String baseUrl = ChannelKeyResolver.resolve(a.sourceStore.getOwnerHost());
        // These early returns come before lastSearchKey is stored, so a later call with the same
        // key can still report once the prerequisites exist.
        if (baseUrl == null || a.account == null) {
            return;
        }
        this.lastSearchKey = key;
        XtreamContentType[] types = {XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES};
        int n = types.length;
        int i = 0;
        while (i < n) {
            XtreamContentType t = types[i];
            if (Boolean.TRUE.equals(this.typeEnabled.get(t))) {
                // Local counts come from localResults, which is ranked, capped at 300 and not yet
                // deduplicated.
                int local = 0;
                Iterator it = this.localResults.iterator();
                while (it.hasNext()) {
                    if (((ContentItem) it.next()).type == t) local++;
                }
                int remote = 0;
                if (this.remoteResults != null) {
                    Iterator rit = this.remoteResults.iterator();
                    while (rit.hasNext()) {
                        RemoteItem ri = (RemoteItem) rit.next();
                        // Remote items are only SERIES or MOVIE, so the remote count for LIVE is
                        // always 0.
                        if ((ri.isSeries() ? XtreamContentType.SERIES : XtreamContentType.MOVIE) == t) {
                            remote++;
                        }
                    }
                }
                String ct = t == XtreamContentType.LIVE ? "live" : (t == XtreamContentType.SERIES ? "series" : "movies");
                Account acc = a.account;
                String rid = this.requestId;
                String q = this.query;
                // The flag before baseUrl is true when the type had no matches at all, either
                // local or remote.
                taskRunner.executor.execute(new CountTask(acc, rid, ct, q, local, remote, ((local + remote) == 0), baseUrl));
            }
            i++;
        }
    }

    public void refreshResults() {
        // Without the adapter the other views are also unbuilt, because createView creates them
        // together.
        if (this.resultsAdapter == null) return;
        this.suggestionsLayout.removeAllViews();

        ArrayList chips = new ArrayList();
        Iterator it = this.recentQueries.iterator();
        while (it.hasNext()) {
            String r = (String) it.next();
            // A recent query becomes a chip only if suggestions are on, it differs from the
            // current query, fewer than 4 are chosen, and it still finds a local match. With max
            // 1, searchLocal stops at the first hit.
            if (this.suggestionsEnabled && !r.equals(this.query) && chips.size() < 4) {
                ArrayList matches = searchLocal(SearchQuery.parse(r), 1);
                if (!matches.isEmpty()) {
                    chips.add(r);
                }
            }
        }
        if (chips.isEmpty()) {
            this.suggestionsLayout.setVisibility(View.GONE);
        } else {
            WorkspaceActivity a = this.activity;
            TextView also = UiStyles.createText(a,
                    Localization.isArabic ? "\u0633\u0645\u0639\u0646\u0627 \u0623\u064a\u0636\u064b\u0627" : "Also heard",
                    13f, UiStyles.weightMedium, UiStyles.colorWarning);
            LinearLayout.LayoutParams alsoLp = UiStyles.createWrapParams();
            UiStyles.applyMargins(a, alsoLp, 0f, 0f, 14f, 0f);
            this.suggestionsLayout.addView(also, alsoLp);

            Iterator it2 = chips.iterator();
            while (it2.hasNext()) {
                String r = (String) it2.next();
                TextView chip = UiStyles.createText(a, r, 13.5f, UiStyles.weightMedium, UiStyles.colorLight);
                chip.setGravity(17);
                UiStyles.setPaddingDp(chip, 14f, 0f, 14f, 0f);
                UiStyles.applyFocusStyle(chip, 999f);
                chip.setBackground(UiStyles.createFocusStateDrawable(
                        UiStyles.createBorderedDrawable(a, UiStyles.colorPrimarySubtle, 999.0f, 1.0f, UiStyles.colorDivider),
                        UiStyles.createBorderedDrawable(a, UiStyles.colorPrimaryFocused, 999.0f, 1.0f, UiStyles.colorPrimaryMid)));
                chip.setOnClickListener(new ClickDispatcher(7, this, r));
                LinearLayout.LayoutParams chipLp = UiStyles.createLayoutParams(a, -2f, 32f);
                UiStyles.applyMargins(a, chipLp, 0f, 0f, 10f, 0f);
                this.suggestionsLayout.addView(chip, chipLp);
            }
            this.suggestionsLayout.setVisibility(View.VISIBLE);
        }

        SearchQuery sq = SearchQuery.parse(this.query);
        // Length is measured on the normalized query. For example, a two-character query searches
        // only when suggestions are enabled.
        int minLen = this.suggestionsEnabled ? 2 : 3;
        // Below the minimum length, the grid is cleared, the count is hidden and the prompt is
        // restored. It returns before any search or count report.
        if (sq.normalized.length() < minLen) {
            this.resultsAdapter.setItems(new ArrayList());
            this.resultCount.setVisibility(View.GONE);
            WorkspaceActivity a = this.workspace;
            this.emptyTitle.setText(Localization.isArabic ? "\u0627\u0628\u062d\u062b \u0639\u0646 \u0645\u062d\u062a\u0648\u0649" : "Search for content");
            // The prompt text is chosen by the result of ensureVoiceComponent().
            this.emptyMessage.setText(a.ensureVoiceComponent()
                    ? (Localization.isArabic
                            ? "\u0627\u0643\u062a\u0628 3 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644\u060c \u0623\u0648 \u0627\u0636\u063a\u0637 \u0627\u0644\u0645\u064a\u0643\u0631\u0648\u0641\u0648\u0646 \u0648\u0642\u0644 \u0627\u0633\u0645 \u0642\u0646\u0627\u0629 \u0623\u0648 \u0641\u064a\u0644\u0645 \u0623\u0648 \u0645\u0633\u0644\u0633\u0644."
                            : "Type at least 3 characters, or press the mic and say a channel, movie or series.")
                    : (Localization.isArabic
                            ? "\u0623\u062f\u062e\u0644 3 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 \u0644\u0644\u0628\u062d\u062b \u0641\u064a \u0627\u0644\u0642\u0646\u0648\u0627\u062a \u0648\u0627\u0644\u0623\u0641\u0644\u0627\u0645 \u0648\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a."
                            : "Enter at least 3 characters to search across live TV, movies and series."));
            this.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.localResults = searchLocal(sq, 300);
        // A search with only LIVE enabled never starts a remote search.
        boolean voddOn = Boolean.TRUE.equals(this.typeEnabled.get(XtreamContentType.MOVIE)) || Boolean.TRUE.equals(this.typeEnabled.get(XtreamContentType.SERIES));
        // Movies and series are also searched on the server, once per distinct query
        if (voddOn && !this.query.equals(this.lastSearchQuery)) {
            String quer = this.query;
            this.lastSearchQuery = quer;
            // Clearing remoteResults keeps the merge below from using earlier results, and the new
            // requestId ties later counts and clicks to this search.
            this.remoteResults = null;
            this.requestId = UUID.randomUUID().toString();
            WorkspaceActivity a = this.workspace;
            String baseUrl = ChannelKeyResolver.resolve(a.sourceStore.getOwnerHost());
            if (baseUrl == null || a.account == null) {
                // Without a server URL or account, the remote side is treated as empty and counts
                // are reported at once.
                this.remoteResults = new ArrayList();
                refreshCounts();
            } else {
                ActivityCallback rcb = new ActivityCallback(9, this, quer, false);
                StreamApi dc = this.taskRunner;
                // The remote search is only submitted here. remoteResults stays null for the rest
                // of this pass, so local results are shown first.
                dc.executor.execute(new TaskRunnable2(dc, baseUrl, a.account, quer, rcb, 3));
            }
        }
        ArrayList merged = new ArrayList(this.localResults);
        if (this.query.equals(this.lastSearchQuery) && this.remoteResults != null) {
            Iterator rit = this.remoteResults.iterator();
            while (rit.hasNext()) {
                RemoteItem ri = (RemoteItem) rit.next();
                // The merged list is capped at 300 in total. For example, 280 local matches leave
                // room for 20 remote items.
                if (merged.size() >= 300) {
                    break;
                }
                XtreamContentType t = ri.isSeries() ? XtreamContentType.SERIES : XtreamContentType.MOVIE;
                // Remote items whose type is toggled off are skipped.
                if (!Boolean.TRUE.equals(this.typeEnabled.get(t))) {
                    continue;
                }
                // The rating is shown with one decimal in the US locale, for example 6.84 becomes
                // "6.8". A rating of zero or below gives an empty string.
                merged.add(new ContentItem(t, ri.name, ri.numericId, ri.coverUrl, ri.extension, ri.rating > 0.0d ? String.format(Locale.US, "%.1f", ri.rating) : ""));
                this.remoteById.put(ri.numericId, ri);
            }
        }
        // Collapse VOD entries sharing type, normalized title and trailing year
        Map seen = new LinkedHashMap();
        ArrayList deduped = new ArrayList();
        // Matches a 1900–2099 year at the end of the title, with optional parentheses and trailing
        // spaces. "Dune (2021)" and "Dune 2021" both give year "2021", but "Dune" gives "" and
        // stays separate.
        Pattern trailingYear = Pattern.compile("\\(?((?:19|20)\\d{2})\\)?\\s*$");
        Iterator it3 = merged.iterator();
        while (it3.hasNext()) {
            ContentItem ci = (ContentItem) it3.next();
            // Live entries are always kept, even exact duplicates.
            if (ci.type == XtreamContentType.LIVE) {
                deduped.add(ci);
            } else {
                String name = ci.title == null ? "" : ci.title.trim();
                String year = "";
                Matcher ym = trailingYear.matcher(name);
                if (ym.find()) {
                    year = ym.group(1);
                    name = name.substring(0, ym.start());
                }
                String key = ci.type + "|" + SearchQuery.normalize(name) + "|" + year;
                // The first entry with a key wins and list order is kept. Local matches come
                // before remote ones, so a local copy beats the remote copy.
                if (!seen.containsKey(key)) {
                    seen.put(key, ci);
                    deduped.add(ci);
                }
            }
        }
        this.resultsAdapter.setItems(deduped);
        // LocaleFlags.plural picks among the English pair and the four other forms by count.
        this.resultCount.setText(LocaleFlags.plural(deduped.size(),
                "result", "results",
                "\u0646\u062a\u064a\u062c\u0629 \u0648\u0627\u062d\u062f\u0629",
                "\u0646\u062a\u064a\u062c\u062a\u0627\u0646",
                "\u0646\u062a\u0627\u0626\u062c",
                "\u0646\u062a\u064a\u062c\u0629"));
        this.resultCount.setVisibility(View.VISIBLE);
        if (deduped.isEmpty()) {
            this.emptyTitle.setText(Localization.isArabic ? "\u0644\u0627 \u0646\u062a\u0627\u0626\u062c" : "No results");
            String q = this.query;
            this.emptyMessage.setText(Localization.isArabic
                    ? "\u0644\u0627 \u0634\u064a\u0621 \u064a\u0637\u0627\u0628\u0642 \u00ab" + q + "\u00bb. \u062c\u0631\u0651\u0628 \u0639\u0646\u0648\u0627\u0646\u064b\u0627 \u0622\u062e\u0631 \u0623\u0648 \u0641\u0639\u0651\u0644 \u0623\u0646\u0648\u0627\u0639\u064b\u0627 \u0623\u0643\u062b\u0631."
                    : "Nothing matches \"" + q + "\". Try another title or enable more types.");
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
        // With MOVIE and SERIES both off, no remote search runs, so counts are reported here from
        // local results alone.
        if (!voddOn) {
            refreshCounts();
        }
    }

    /**
     * Gathers the items of every enabled type from its loaded category list. LIVE also needs
     * entitlement at call time, and a type whose list is null adds nothing.
     */
    public ArrayList collectLocalItems() {
        ArrayList out = new ArrayList();
        WorkspaceActivity a = this.workspace;
        XtreamContentType[] types = {XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES};
        int i = 0;
        int n = types.length;
        while (i < n) {
            XtreamContentType t = types[i];
            if ((Boolean.TRUE.equals(this.typeEnabled.get(t))) && (t != XtreamContentType.LIVE || WorkspaceActivity.isLiveEntitled())) {
                List list = a.contentFilter.getItems(t);
                if (list != null) {
                    Set locked = null;
                    if (this.hideHiddenCategories) {
                        locked = a.settings.hiddenCategories(t);
                    }
                    ArrayList visible = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Category cat = (Category) it.next();
                        // A category is dropped if it is hidden (only when hideHiddenCategories is
                        // on) or if AccessPolicy.isRestricted reports it.
                        if ((locked == null || !locked.contains(cat.name)) && !AccessPolicy.isRestricted(cat.name)) {
                            visible.add(cat);
                        }
                    }
                    out.addAll(ContentFilter.allItems(visible));
                }
            }
            i++;
        }
        return out;
    }

    /**
     * Scores each title against the query, and a score of -1 means no match. With max 1 it returns
     * the first hit unsorted. Otherwise it ranks matches with SortComparator over their scores and
     * keeps the first max.
     */
    public ArrayList searchLocal(SearchQuery sq, int max) {
        ArrayList matched = new ArrayList();
        ArrayList scores = new ArrayList();
        ArrayList items = collectLocalItems();
        for (int i = 0; i < items.size(); i++) {
            ContentItem item = (ContentItem) items.get(i);
            int score = sq.matchScore(item.title);
            if (score != -1) {
                matched.add(item);
                scores.add(Integer.valueOf(score));
                if (max == 1) {
                    return matched;
                }
            }
        }
        ArrayList order = new ArrayList();
        // Sorting indices rather than items keeps each item paired with its score.
        // Collections.sort is stable, so equal scores keep collection order: LIVE, then MOVIE,
        // then SERIES.
        for (int i = 0; i < matched.size(); i++) order.add(Integer.valueOf(i));
        Collections.sort(order, new SortComparator(1, scores));
        ArrayList out = new ArrayList(Math.min(max, matched.size()));
        for (int i = 0; i < order.size() && out.size() < max; i++) {
            out.add((ContentItem) matched.get(((Integer) order.get(i)).intValue()));
        }
        return out;
    }

    @Override
    public void onChannelsFailed(XtreamContentType type) {
    }

    @Override
    public void onChannelsLoaded(XtreamContentType type, List items, boolean isFullRefresh) {
        // Results are not rebuilt while the grid holds focus, so the focused card is not swapped
        // out. Before createView the grid is null and nothing happens.
        if (this.resultsGrid != null && !this.resultsGrid.hasFocus()) {
            refreshResults();
        }
    }

    @Override
    public String getSearchHint() {
        return Localization.isArabic ? "\u0627\u0628\u062d\u062b \u0641\u064a \u0647\u0630\u0627 \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643..." : "Search in this playlist...";
    }

    @Override
    public String getSearchQuery() {
        return this.query;
    }

    @Override
    public void onSearch(String q) {
        // A null query becomes "". Clearing recentQueries and turning suggestions off means a
        // typed search shows no suggestion chips.
        this.query = q == null ? "" : q.trim();
        this.suggestionsEnabled = false;
        this.recentQueries.clear();
        refreshResults();
    }

    @Override
    public void onShown() {
        WorkspaceActivity a = this.workspace;
        a.contentFilter.addListener(this);
        // typeEnabled has keys for all three types, so a load starts for every type not yet in
        // loadedTypes, even types toggled off.
        Iterator it = this.typeEnabled.keySet().iterator();
        while (it.hasNext()) {
            XtreamContentType t = (XtreamContentType) it.next();
            if (!a.contentFilter.loadedTypes.containsKey(t)) {
                a.contentFilter.load(t, false, this);
            }
        }
        refreshResults();
    }

    @Override
    public void onHidden() {
        // Unregistering means content loads while the page is hidden do not trigger refreshes.
        this.workspace.contentFilter.removeListener(this);
    }

    @Override
    public PageType getPageType() {
        return PageType.SEARCH;
    }

    @Override
    public String getAdvancedSearchLabel() {
        return Localization.isArabic ? "\u0628\u062d\u062b \u0645\u062a\u0642\u062f\u0645" : "Advanced search";
    }

    @Override
    public View createView() {
        WorkspaceActivity a = this.activity;
        WorkspaceActivity ws = this.workspace;
        ViewGroup root = UiStyles.createVerticalLayout(a);

        LinearLayout topRow = UiStyles.createHorizontalLayout(a);
        UiStyles.setPaddingDp(topRow, 20f, 0f, 20f, 0f);
        TextView title = UiStyles.createText(a,
                Localization.isArabic ? "\u0627\u0644\u0628\u062d\u062b" : "Search",
                19.2f, UiStyles.weightSemiBold, UiStyles.colorLight);
        LinearLayout.LayoutParams titleLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(a, titleLp, 0f, 0f, 40f, 0f);
        topRow.addView(title, titleLp);
        // The Live TV chip is added only for live-entitled accounts.
        if (WorkspaceActivity.isLiveEntitled()) {
            LinearLayout liveToggle = createTypeChip(
                    Localization.isArabic ? "\u0627\u0644\u0642\u0646\u0648\u0627\u062a" : "Live TV", XtreamContentType.LIVE);
            LinearLayout.LayoutParams lp1 = UiStyles.createWrapParams();
            UiStyles.applyMargins(a, lp1, 0f, 0f, 24f, 0f);
            topRow.addView(liveToggle, lp1);
        }
        LinearLayout movieToggle = createTypeChip(
                Localization.isArabic ? "\u0627\u0644\u0623\u0641\u0644\u0627\u0645" : "Movies", XtreamContentType.MOVIE);
        LinearLayout.LayoutParams lp2 = UiStyles.createWrapParams();
        UiStyles.applyMargins(a, lp2, 0f, 0f, 24f, 0f);
        topRow.addView(movieToggle, lp2);
        LinearLayout seriesToggle = createTypeChip(
                Localization.isArabic ? "\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a" : "Series", XtreamContentType.SERIES);
        LinearLayout.LayoutParams lp3 = UiStyles.createWrapParams();
        UiStyles.applyMargins(a, lp3, 0f, 0f, 24f, 0f);
        topRow.addView(seriesToggle, lp3);
        this.resultCount = UiStyles.createBadge(a, UiStyles.colorWarning);
        this.resultCount.setVisibility(View.GONE);
        topRow.addView(this.resultCount);
        topRow.addView(UiStyles.createSpacer(a));
        // This chip is created with a null type.
        topRow.addView(createTypeChip(Localization.isArabic
                ? "\u0627\u0644\u0641\u0626\u0627\u062a \u0627\u0644\u0638\u0627\u0647\u0631\u0629 \u0641\u0642\u0637" : "Visible categories only", null));
        root.addView(topRow, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(a, 72f)));
        this.suggestionsLayout = UiStyles.createHorizontalLayout(a);
        UiStyles.setPaddingDp(this.suggestionsLayout, 20f, 0f, 20f, 12f);
        this.suggestionsLayout.setVisibility(View.GONE);
        root.addView(this.suggestionsLayout, new LinearLayout.LayoutParams(-1, -2));
        FrameLayout gridWrapper = new FrameLayout(a);
        gridWrapper.setClipChildren(false);
        android.util.DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // The 40dp matches the grid's 20dp left and right padding set below.
        int gridW = dm.widthPixels - UiStyles.dpToPx(a, 60f) - UiStyles.dpToPx(a, 40f);
        int gap = UiStyles.dpToPx(a, 16f);
        // As many columns of at least 148dp as fit, then share the width evenly
        int colCount = Math.max(1, (gridW + gap) / (UiStyles.dpToPx(a, 148f) + gap));
        // For example, with gridW 1000px, a 16px gap and 148dp equal to 148px: colCount = 1016 /
        // 164 = 6, and cardW = (1000 - 5 × 16) / 6 = 153.
        int cardW = (gridW - (colCount - 1) * gap) / colCount;
        this.resultsAdapter = new ContentListAdapter(a, 2, cardW,
                new EntryTransformer(20, this));
        this.resultsGrid = WidgetFactory.createGridView(a, colCount, 16f, 16f);
        this.resultsGrid.setAdapter(this.resultsAdapter);
        UiStyles.setPaddingDp(this.resultsGrid, 20f, 4f, 20f, 24f);
        // The key interceptor gets the column count, which it needs to move focus across rows.
        this.resultsGrid.setOnKeyInterceptListener(new KeyActionHandler(this.resultsGrid, colCount, null));
        gridWrapper.addView(this.resultsGrid, new FrameLayout.LayoutParams(-1, -1));

        this.emptyLayout = WidgetFactory.createEmptyState(a, "search",
                Localization.isArabic ? "\u0627\u0628\u062d\u062b \u0639\u0646 \u0645\u062d\u062a\u0648\u0649" : "Search for content",
                ws.ensureVoiceComponent()
                        ? (Localization.isArabic
                                ? "\u0627\u0643\u062a\u0628 3 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644\u060c \u0623\u0648 \u0627\u0636\u063a\u0637 \u0627\u0644\u0645\u064a\u0643\u0631\u0648\u0641\u0648\u0646 \u0648\u0642\u0644 \u0627\u0633\u0645 \u0642\u0646\u0627\u0629 \u0623\u0648 \u0641\u064a\u0644\u0645 \u0623\u0648 \u0645\u0633\u0644\u0633\u0644."
                                : "Type at least 3 characters, or press the mic and say a channel, movie or series.")
                        : (Localization.isArabic
                                ? "\u0623\u062f\u062e\u0644 3 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 \u0644\u0644\u0628\u062d\u062b \u0641\u064a \u0627\u0644\u0642\u0646\u0648\u0627\u062a \u0648\u0627\u0644\u0623\u0641\u0644\u0627\u0645 \u0648\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a."
                                : "Enter at least 3 characters to search across live TV, movies and series."));
        LinearLayout ecroot = this.emptyLayout;
        // Title and message are taken by child index 1 and 2, so this relies on the child order
        // createEmptyState produces.
        this.emptyTitle = (TextView) ecroot.getChildAt(1);
        this.emptyMessage = (TextView) ecroot.getChildAt(2);
        // The empty state is full width, wraps its height and is top-aligned 100dp down, overlaid
        // on the grid inside the FrameLayout.
        FrameLayout.LayoutParams empLp = new FrameLayout.LayoutParams(-1, -2, 48);
        empLp.topMargin = UiStyles.dpToPx(a, 100.0f);
        gridWrapper.addView(this.emptyLayout, empLp);

        // Zero height with weight 1 lets the grid area fill the vertical space left under the two
        // rows.
        root.addView(gridWrapper, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        return root;
    }

    @Override
    public void requestInitialFocus() {
        // Focus goes to the grid when it has items, otherwise to the search field.
        if (this.resultsAdapter != null && this.resultsAdapter.items.size() > 0) {
            this.resultsGrid.requestFocus();
        } else {
            this.workspace.searchField.requestFocus();
        }
    }
}
