/*
 * Drives one browsing page for a single content type: a category list on the left, and on the
 * right either a cover grid of items or, for live content with a category chosen, a channel list
 * beside a playback preview. Category data arrives through onChannelsLoaded or setCategories and
 * is filtered by getVisibleCategories and removeLockedItems. buildVisibleItems then turns the
 * selected category and the query into the item list that refreshItems or buildChannelPanel
 * displays. For non-live searches, local matches are ranked and remote results fetched on
 * streamApi are appended, and search counts, search clicks and live viewing are reported. Adult
 * categories are gated through AccessPolicy, and focus moves between the panels through the focus
 * and back-key methods.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * All page state lives in these shared fields. View fields start null and are filled by
 * createView, createCategoryView, refreshItems and buildChannelPanel; the refresh and focus
 * methods mostly check them for null, so they can be called before the views exist.
 */
public final class CategoryPanel extends BasePage implements SectionListener {
    public final XtreamContentType contentType;
    public final WorkspaceActivity host;
    /**
     * Its executor runs the network tasks started by this page: the remote search, the
     * search-count report and the search-click report.
     */
    public final StreamApi streamApi = new StreamApi(9);
    /**
     * Maps a remote result's numeric id to its RemoteItem. buildVisibleItems fills it while
     * converting remote results into ContentItems, and nothing in this class removes entries.
     */
    public final HashMap itemsById = new HashMap();
    /**
     * Random UUID that ties a search's count and click reports together. buildVisibleItems makes a
     * new one for each new non-live query, and refreshItems makes one if it is still null, as
     * happens for live searches.
     */
    public String searchToken;
    /**
     * Last count report sent, stored as "type|query", so refreshItems reports each query once even
     * though it runs on every refresh.
     */
    public String lastSearchKey = "";
    /**
     * Number of remote results that buildVisibleItems appended to the tail of its last list;
     * refreshItems subtracts it to split local counts from remote counts.
     */
    public int remoteItemCount;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runnable posted to handler; cancelPendingRefresh removes it and clears the field when the
     * page is hidden or stopped.
     */
    public ActionRunnable pendingRefresh;
    public LinearLayout categoryPanel;
    public KeyGridView categoryList;
    public CategoryListAdapter categoryAdapter;
    public LinearLayout searchBox;
    public FrameLayout container;
    public FrameLayout categoryRoot;
    public TextView sortIcon;
    /**
     * Current search text, trimmed by onSearch; an empty string means no search is active.
     */
    public String query = "";
    /**
     * Category list order. Values 2 and 3 select a sorting comparator in refreshCategoryList; any
     * other value keeps the order from getVisibleCategories. The value also picks the sort button
     * icon.
     */
    public int sortOrder = 1;
    public List categories;
    /**
     * Set when the first category list arrives. Until then the skeletons show, a load failure
     * replaces the page with an error, and requestInitialFocus sends focus to the navigation
     * button.
     */
    public boolean categoriesLoaded;
    /**
     * Name of the chosen category, or null for all items. getSelectedCategory matches it against
     * Category.name. It can also hold the "__adult_locked__" sentinel row id.
     */
    public String selectedCategoryId;
    /**
     * Text that filters category rows by name, matched case-insensitively in refreshCategoryList.
     */
    public String categoryFilter = "";
    public FrameLayout listContainer;
    public KeyGridView itemGrid;
    public ContentListAdapter itemAdapter;
    public TextView countLabel;
    public TextView sortLabel;
    public TextView selectedLabel;
    public TextView scopeLabel;
    public TextView minRatingChip;
    public TextView emptyText;
    public LinearLayout emptyView;
    public int sortChipId;
    public int refineChipId;
    /**
     * Column count of the cover grid; each computeCoverColumns call rewrites it as a side effect.
     */
    public int coverColumns = 5;
    /**
     * During a non-live search, limits matching to the selected category instead of all
     * categories. buildVisibleItems clears it when that category has no match, and onSearch clears
     * it on an empty query.
     */
    public boolean onlyInCategory;
    public LinearLayout channelLayout;
    public LinearLayout channelPanel;
    public TextView channelHeader;
    public TextView channelCountLabel;
    public KeyGridView channelGrid;
    public GuideAdapter channelAdapter;
    public PlayerPreview previewView;
    public FrameLayout showPanelsButton;
    /**
     * True while the category panel (and for live content, the channel panel) is hidden so the
     * grid or preview gets the full width. It also adds 218 dp to the width that
     * computeCoverColumns uses.
     */
    public boolean panelsHidden;
    /**
     * Item grid position saved by detachItems and restored after the grid is rebuilt.
     */
    public int savedCategoryPosition;
    /**
     * Fallback channel row for focusChannelList when the selected channel is not in the current
     * list.
     */
    public int savedChannelPosition;
    /**
     * Id of the channel whose viewing was last reported, so reportChannelSelected reports each
     * viewing once. A value of -1 means nothing has been reported for the current selection.
     */
    public int lastChannelId = -1;
    /**
     * Row of the last clicked category. focusCategoryList uses it when the selected id is not
     * among the rows.
     */
    public int categoryPosition;
    public int pendingIndex = -1;
    /**
     * Item sort setting. PrefsUtil turns it into a comparator kind and into the sort chip label.
     */
    public int sortMode;
    /**
     * Minimum rating filter. Zero turns it off; above zero, buildVisibleItems keeps only matching
     * items and the rating chip becomes visible.
     */
    public int minRating;
    public ContentItem selectedChannel;
    /**
     * Query that searchResults belongs to. When the query changes, buildVisibleItems starts a new
     * remote search.
     */
    public String lastQuery;
    /**
     * Remote results for lastQuery; null while that search has not answered.
     */
    public ArrayList searchResults;
    /**
     * True when no remote search could start for lastQuery because there was no account key or no
     * account. refreshItems treats this like an answer when deciding whether to report counts.
     */
    public boolean searchUnavailable;

    public CategoryPanel(WorkspaceActivity activity, XtreamContentType type) {
        super(activity);
        this.contentType = type;
        this.host = activity;
        // Live pages start with sort mode 1 and the other types with 2; PrefsUtil decides what
        // each mode means.
        this.sortMode = type != XtreamContentType.LIVE ? 2 : 1;
    }

    /**
     * Reports a click on a search result only while a search is active. It is skipped for an adult
     * category, for items AccessPolicy.isRestricted rejects, and when there is no account key or API
     * client. The report runs on the streamApi executor.
     */
    public static void reportSearchSelection(CategoryPanel panel, ContentItem item, String itemKey, String itemName, String itemExtra) {
        WorkspaceActivity workspaceActivity = panel.activity;
        if (panel.searchToken != null && !panel.query.isEmpty()) {
            Category category = panel.getSelectedCategory();
            if (category != null && AccessPolicy.isAdultCategory(category.name)) {
                return;
            }
            if (!AccessPolicy.isRestricted(workspaceActivity, item)) {
                String accountKey = StringUtils.accountKey(workspaceActivity.sourceStore.getOwnerHost());
                if (accountKey != null && workspaceActivity.account != null) {
                    XtreamContentType type = panel.contentType;
                    // Any type other than LIVE or SERIES is reported as "movies". refreshItems
                    // uses the same mapping for its count report.
                    String section = type == XtreamContentType.LIVE ? "live"
                            : type == XtreamContentType.SERIES ? "series" : "movies";
                    panel.streamApi.executor.execute(new SearchClickTask(workspaceActivity.account, panel.searchToken, section, itemKey, itemName, itemExtra, accountKey));
                }
            }
        }
    }

    /**
     * Keeps an index inside 0..size-1. For example, index 7 with size 5 gives 4 and index -3 gives
     * 0. With size 0, min gives -1 and max lifts it to 0, so callers check for an empty list
     * themselves.
     */
    public static int clampIndex(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    /**
     * Returns 0.0 for an empty or unparsable rating, so "7.5" gives 7.5 and "N/A" gives 0.0
     * instead of throwing.
     */
    public static double parseRating(ContentItem item) {
        double rating = 0.0;
        try {
            if (item.rating.isEmpty()) {
                return 0.0;
            }
            rating = Double.parseDouble(item.rating);
        } catch (NumberFormatException e) {
            // an unparsable rating counts as zero
        }
        return rating;
    }

    /**
     * LIVE and SERIES map to their own page types; any other content type is treated as VOD.
     */
    @Override
    public final PageType getPageType() {
        if (this.contentType == XtreamContentType.LIVE) {
            return PageType.LIVE;
        }
        if (this.contentType == XtreamContentType.SERIES) {
            return PageType.SERIES;
        }
        return PageType.VOD;
    }

    /**
     * Records whether categories had already loaded before this call. On the first load
     * refreshItems(true) moves the selection to the first item; later loads pass false so the
     * user's position is kept.
     */
    public final void setCategories(List list) {
        boolean z = this.categoriesLoaded;
        this.categories = list;
        this.categoriesLoaded = true;
        refreshCategoryList();
        refreshItems(!z);
        if (!z) {
            WorkspaceActivity workspaceActivity = this.activity;
            // Only on the first load, and only if this page is on screen, ActionListener 3 is
            // posted 50 ms later so it runs after the views built above have been laid out.
            if (workspaceActivity.currentPage() == this) {
                workspaceActivity.handler.postDelayed(new ActionListener(this, 3), 50L);
            }
        }
    }

    /**
     * Reports a live viewing once per channel. For example, selecting A then B reports A; pausing
     * then reports B; pausing again reports nothing, because lastChannelId already equals B. Null
     * is ignored.
     */
    public final void reportChannelSelected(ContentItem channel) {
        if (channel != null && channel.id != this.lastChannelId) {
            this.lastChannelId = channel.id;
            WorkspaceActivity workspaceActivity = this.activity;
            WatchReporter.reportWatch(this.host, StringUtils.accountKey(workspaceActivity.sourceStore.getOwnerHost()), workspaceActivity.account, "live", String.valueOf(channel.id));
        }
    }

    /**
     * Safe to call repeatedly: it does nothing once the pending runnable is cleared.
     */
    public final void cancelPendingRefresh() {
        if (this.pendingRefresh != null) {
            this.handler.removeCallbacks(this.pendingRefresh);
            this.pendingRefresh = null;
        }
    }

    /**
     * Returns the card width in pixels and, as a side effect, stores the column count. Fixed
     * widths of 60, 323 and 40 dp are subtracted from the screen width, and hidden panels give
     * back 218 dp. At one pixel per dp on a 1920 px screen with medium covers, 1497 px remain and
     * 148 dp cards with 16 dp spacing give 9 columns.
     */
    public final int computeCoverColumns() {
        float f = 148.0f;
        Context context = this.host;
        int available = context.getResources().getDisplayMetrics().widthPixels - UiStyles.dpToPx(context, 60.0f) - UiStyles.dpToPx(context, 323.0f) - UiStyles.dpToPx(context, 40.0f);
        if (this.panelsHidden) {
            available += UiStyles.dpToPx(context, 218.0f);
        }
        int spacing = UiStyles.dpToPx(context, getCoverSpacing());
        String string = this.activity.settings.prefs.getString("cover_size", "medium");
        if ("small".equals(string)) {
            f = 120.0f;
        } else if ("large".equals(string)) {
            f = 200.0f;
        }
        // Each column needs one card plus one gap, and the last column needs no gap, so the
        // spacing is added once to the width. With the numbers above, (1497+16)/(148+16) = 9. The
        // result is at least 1 so a narrow screen still gets one column.
        int max = Math.max(1, (available + spacing) / (UiStyles.dpToPx(context, f) + spacing));
        this.coverColumns = max;
        // Spreads the width left after the gaps evenly over the columns: (1497 - 8*16)/9 = 152 px.
        // Cards may therefore be a little wider than the nominal size.
        return (available - (max - 1) * spacing) / max;
    }

    /**
     * Hides the side panels. For non-live pages without an attached channel layout, this needs a
     * non-empty item grid; the grid is then rebuilt at the wider width. For the live channel
     * layout, the category and channel panels are hidden and the show-panels button takes focus.
     */
    public final void enterItemsMode() {
        if (this.contentType != XtreamContentType.LIVE && (this.channelLayout == null || this.channelLayout.getParent() == null)) {
            if (!this.panelsHidden && isItemsAttached() && this.itemAdapter != null && this.itemAdapter.items.size() != 0) {
                // panelsHidden must be set before detachItems, because the rebuilt grid reads it
                // through computeCoverColumns to gain the extra 218 dp and possibly more columns.
                this.panelsHidden = true;
                this.activity.setOverlayHidden(true);
                if (this.categoryPanel != null && this.categoryPanel.getParent() != null) {
                    ((View) this.categoryPanel.getParent()).setVisibility(8);
                }
                detachItems();
                if (this.itemGrid != null && this.itemAdapter != null && this.itemAdapter.items.size() != 0) {
                    // detachItems has just stored the old grid position in savedCategoryPosition;
                    // it is clamped because the new grid may hold fewer items.
                    this.itemGrid.setSelectedPosition(clampIndex(this.savedCategoryPosition, this.itemAdapter.items.size()));
                    View view = this.itemGrid;
                    view.post(new DispatchRunnable2(7, view));
                }
            }
        } else if (this.channelLayout != null && this.channelLayout.getParent() != null) {
            this.panelsHidden = true;
            this.activity.setOverlayHidden(true);
            if (this.categoryPanel != null) {
                ((View) this.categoryPanel.getParent()).setVisibility(8);
            }
            this.channelPanel.setVisibility(8);
            this.showPanelsButton.setVisibility(0);
            this.showPanelsButton.requestFocus();
            // Shows the preview's control bar fully and restarts its 3-second hide timer, so the
            // controls appear briefly when the panels collapse.
            if (this.previewView != null) {
                PlayerPreview playerPreview = this.previewView;
                View view2 = playerPreview.controlBar;
                view2.animate().cancel();
                view2.setAlpha(1.0f);
                playerPreview.removeCallbacks(playerPreview.hideControlsRunnable);
                playerPreview.postDelayed(playerPreview.hideControlsRunnable, 3000L);
            }
        }
    }

    /**
     * Builds the item list for the current category and query. Non-live searches are ranked by
     * parseRatingSort; every other case is a case-insensitive title substring filter that is then
     * sorted by the user's comparator. The minimum rating filter applies to both paths. Remote
     * results for a non-live all-category search are appended at the end and counted in
     * remoteItemCount.
     */
    public final ArrayList buildVisibleItems() {
        ArrayList list;
        boolean ranked;
        Category selected = getSelectedCategory();
        WorkspaceActivity workspaceActivity = this.activity;
        XtreamContentType type = this.contentType;
        if (type != XtreamContentType.LIVE && !this.query.isEmpty()) {
            // A search scoped to one category is tried first. If nothing matches, the scope falls
            // back to all categories and the page title is refreshed, because getTitle depends on
            // onlyInCategory.
            if (this.onlyInCategory && selected != null) {
                list = parseRatingSort(new ArrayList(selected.items));
                if (list.isEmpty()) {
                    this.onlyInCategory = false;
                    workspaceActivity.updatePageTitle(this);
                    list = null;
                }
            } else {
                list = null;
            }
            if (list == null) {
                ArrayList all = ContentFilter.allItems(getVisibleCategories());
                // Locked adult items are dropped before ranking, because a search across all
                // categories draws from every visible category.
                removeLockedItems(all);
                list = parseRatingSort(all);
            }
            ranked = true;
        } else {
            ArrayList source;
            if (selected != null) {
                source = new ArrayList(selected.items);
            } else {
                source = ContentFilter.allItems(getVisibleCategories());
            }
            // Locked items are removed only when browsing all categories; a selected category is
            // used as is, because refreshItems shows the adult gate instead of the grid for a
            // locked adult category.
            if (selected == null) {
                removeLockedItems(source);
            }
            list = new ArrayList();
            String lowerCase = this.query.toLowerCase(Locale.ROOT);
            Iterator it = source.iterator();
            while (it.hasNext()) {
                ContentItem item = (ContentItem) it.next();
                // An empty query matches every item, so with no search this just copies the source
                // list.
                if (lowerCase.isEmpty() || item.title.toLowerCase(Locale.ROOT).contains(lowerCase)) {
                    list.add(item);
                }
            }
            ranked = false;
        }

        // FilterComparator mode 2 receives this panel and is used to keep only the items that pass
        // the minimum rating.
        if (this.minRating > 0) {
            ListUtils.retainMatching(list, new FilterComparator(2, this));
        }
        Comparator comparator = getItemComparator();
        // Ranked lists are already ordered by parseRatingSort, which takes the comparator into
        // account, so they are not sorted again.
        if (comparator != null && !ranked) {
            Collections.sort(list, comparator);
        }

        // remote search results are appended after the local matches
        this.remoteItemCount = 0;
        if (type != XtreamContentType.LIVE && !this.query.isEmpty() && !this.onlyInCategory) {
            Category category = getSelectedCategory();
            // No remote search runs while an adult category is selected; the local list is
            // returned as it is.
            if (category != null && AccessPolicy.isAdultCategory(category.name)) {
                return list;
            }
            // A new query starts exactly one remote search: earlier results are dropped, a fresh
            // search token is made, and TaskRunnable2 runs on the executor with the Allocator
            // callback built from this panel, the query and the type. Calling again with the same
            // query only reuses what is stored.
            if (!this.query.equals(this.lastQuery)) {
                String query = this.query;
                this.lastQuery = query;
                this.searchResults = null;
                this.searchUnavailable = false;
                this.searchToken = UUID.randomUUID().toString();
                String baseUrl = StringUtils.accountKey(workspaceActivity.sourceStore.getOwnerHost());
                if (baseUrl != null && workspaceActivity.account != null) {
                    Allocator callback = new Allocator(this, query, type);
                    this.streamApi.executor.execute(new TaskRunnable2(this.streamApi, baseUrl, workspaceActivity.account, query, callback, 3));
                } else {
                    // Without an account key or account, an empty result is stored at once and
                    // marked unavailable, so the count report in refreshItems does not wait for an
                    // answer that will never come.
                    this.searchResults = new ArrayList();
                    this.searchUnavailable = true;
                }
            }
            // Results are only appended when they belong to the current query; while the search is
            // still running, searchResults is null and only local matches show.
            if (this.query.equals(this.lastQuery) && this.searchResults != null) {
                Iterator it2 = this.searchResults.iterator();
                while (it2.hasNext()) {
                    RemoteItem remote = (RemoteItem) it2.next();
                    String name = remote.name;
                    int id = remote.numericId;
                    String coverUrl = remote.coverUrl;
                    String extension = remote.extension;
                    // A positive rating becomes one decimal in US format, so 6.8 gives "6.8"; a
                    // zero or negative rating gives an empty string, which parseRating reads as
                    // 0.0.
                    String format = remote.rating > 0.0d ? String.format(Locale.US, "%.1f", Double.valueOf(remote.rating)) : "";
                    ContentItem item = new ContentItem(this.contentType, name, id, coverUrl, extension, format);
                    // Remote items are added after the minimum rating filter and the sort above,
                    // so they always come last and are not filtered by rating.
                    this.itemsById.put(id, remote);
                    list.add(item);
                    ++this.remoteItemCount;
                }
            }
        }
        return list;
    }

    /**
     * Undoes enterItemsMode. For non-live pages with an attached grid, the category panel returns
     * and the grid is rebuilt at the narrower width before focus returns to the category list.
     * Otherwise the channel panel comes back, the show-panels button is hidden, and focus goes to
     * the channel list.
     */
    public final void leaveItemsMode() {
        if (this.contentType != XtreamContentType.LIVE && (this.channelLayout == null || this.channelLayout.getParent() == null) && isItemsAttached()) {
            this.panelsHidden = false;
            this.activity.setOverlayHidden(false);
            if (this.categoryPanel != null && this.categoryPanel.getParent() != null) {
                ((View) this.categoryPanel.getParent()).setVisibility(0);
            }
            // panelsHidden is already false here, so the rebuilt grid gets the narrower width and
            // fewer columns.
            detachItems();
            focusCategoryList();
            return;
        }
        this.panelsHidden = false;
        this.activity.setOverlayHidden(false);
        if (this.categoryPanel != null) {
            ((View) this.categoryPanel.getParent()).setVisibility(0);
        }
        if (this.channelPanel != null) {
            View view = this.channelPanel;
            view.setVisibility(0);
        }
        if (this.showPanelsButton != null) {
            View view2 = this.showPanelsButton;
            view2.setVisibility(8);
        }
        if (this.channelGrid != null) {
            focusChannelList();
        }
    }

    /**
     * Falls back to requestInitialFocus when the list is empty or its panel is not visible (0 is
     * View.VISIBLE), because focusing a hidden list would have no effect.
     */
    public final void focusCategoryList() {
        if (this.categoryList == null || this.categoryAdapter == null || this.categoryAdapter.rows.size() == 0 || this.categoryPanel == null || this.categoryPanel.getParent() == null || ((View) this.categoryPanel.getParent()).getVisibility() != 0) {
            requestInitialFocus();
            return;
        }
        // Prefers the row of the selected category. If that id is not among the filtered rows, the
        // last clicked position is used, clamped to the current row count.
        int index = this.categoryAdapter.indexOf(this.selectedCategoryId);
        if (index < 0) {
            index = clampIndex(this.categoryPosition, this.categoryAdapter.rows.size());
        }
        this.categoryList.setSelectedPosition(index);
        View view = this.categoryList;
        // DispatchRunnable2 mode 7 is posted to the list so it runs on a later UI loop turn, after
        // the new selected position has been applied.
        view.post(new DispatchRunnable2(7, view));
    }

    /**
     * Focuses the selected channel's row, or the saved row if the selected channel is absent. With
     * no channel rows it falls back to the category list.
     */
    public final void focusChannelList() {
        int position;
        if (this.channelGrid == null || this.channelAdapter == null || this.channelAdapter.items.size() == 0) {
            focusCategoryList();
            return;
        }
        int index = this.selectedChannel == null ? -1 : this.channelAdapter.findPositionById(this.selectedChannel.id);
        if (index < 0) {
            position = clampIndex(this.savedChannelPosition, this.channelAdapter.items.size());
        } else {
            position = index;
        }
        this.channelGrid.setSelectedPosition(position);
        View view = this.channelGrid;
        view.post(new DispatchRunnable2(7, view));
    }

    /**
     * Gap between covers in dp, tied to the same "cover_size" preference as the card size: 12 for
     * small, 20 for large, and 16 for medium or any other value.
     */
    public final float getCoverSpacing() {
        String string = this.activity.settings.prefs.getString("cover_size", "medium");
        if ("small".equals(string)) {
            return 12.0f;
        }
        if ("large".equals(string)) {
            return 20.0f;
        }
        return 16.0f;
    }

    /**
     * True only when the item grid exists and its root is the container's first child, which means
     * the cover grid is on screen rather than the channel layout, the adult gate or an error page.
     */
    public final boolean isItemsAttached() {
        return this.itemGrid != null && this.categoryRoot != null && this.container != null && this.container.getChildCount() > 0 && this.container.getChildAt(0) == this.categoryRoot;
    }

    /**
     * Placeholder shown in the container until categories load: a header with two bars and one row
     * of cover-shaped cards sized by the real grid's width math.
     */
    public final LinearLayout buildLoadingSkeleton() {
        final WorkspaceActivity activity = this.host;
        final LinearLayout skeletonRoot = UiStyles.createVerticalLayout(activity);

        LinearLayout header = UiStyles.createVerticalLayout(activity);
        header.setBackgroundColor(UiStyles.colorSeparator);
        UiStyles.setPaddingDp(header, 16.0f, 10.0f, 16.0f, 12.0f);
        header.addView(WidgetFactory.createSkeletonBar(activity, 90.0f, 12.0f));
        View subtitleBar = WidgetFactory.createSkeletonBar(activity, 60.0f, 9.0f);
        LinearLayout.LayoutParams subtitleParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, subtitleParams, 0.0f, 10.0f, 0.0f, 0.0f);
        header.addView(subtitleBar, subtitleParams);
        skeletonRoot.addView(header, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout cardRow = UiStyles.createHorizontalLayout(activity);
        cardRow.setGravity(48);
        final boolean isLive = this.contentType == XtreamContentType.LIVE;
        UiStyles.setPaddingDp(cardRow, 20.0f, 16.0f, 20.0f, 0.0f);

        // Must run before the loop: computeCoverColumns returns the card width and also updates
        // coverColumns, which sets how many cards the loop draws.
        int skeletonCoverColumns = computeCoverColumns();
        for (int i = 0; i < this.coverColumns; ++i) {
            View skeletonCard = new View(activity);
            skeletonCard.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorTextTertiary, 10.0f));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(skeletonCoverColumns,
                    isLive ? Math.round(skeletonCoverColumns * 89.0f / 159.0f) : Math.round(skeletonCoverColumns * 1.5f));
            cardParams.setMarginEnd(UiStyles.dpToPx(activity, getCoverSpacing()));
            cardRow.addView(skeletonCard, cardParams);
        }
        skeletonRoot.addView(cardRow);

        return skeletonRoot;
    }

    /**
     * Keeps items whose title gets a match score from the parsed query; a score of -1 means no
     * match. The score and the user's comparator then decide the order.
     */
    public final ArrayList parseRatingSort(ArrayList items) {
        SearchQuery query = SearchQuery.parse(this.query);
        ArrayList filtered = new ArrayList();
        ArrayList scores = new ArrayList();
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ContentItem item = (ContentItem) iter.next();
            int score = query.matchScore(item.title);
            if (score != -1) {
                filtered.add(item);
                scores.add(score);
            }
        }

        Comparator userComparator = getItemComparator();
        ArrayList indices = new ArrayList();
        for (int i = 0; i < filtered.size(); ++i) {
            indices.add(i);
        }
        // Indices are sorted instead of items so each item stays paired with its score in the
        // parallel scores list; ChannelOrderComparator reads both lists by index.
        Collections.sort(indices, new ChannelOrderComparator(scores, userComparator, filtered));

        ArrayList sorted = new ArrayList(filtered.size());
        Iterator sortIter = indices.iterator();
        while (sortIter.hasNext()) {
            int idx = ((Integer) sortIter.next()).intValue();
            sorted.add(filtered.get(idx));
        }
        return sorted;
    }

    /**
     * Upper-cases the title using the root locale so the result does not depend on the device
     * language.
     */
    public final TextView buildSectionHeader(String title) {
        TextView header = UiStyles.createText(this.host, title.toUpperCase(Locale.ROOT), 11.0f, UiStyles.weightBold, UiStyles.colorSectionHeader);
        header.setLetterSpacing(0.06f);
        UiStyles.setPaddingDp(header, 16.0f, 10.0f, 16.0f, 6.0f);
        return header;
    }

    /**
     * Handles a category row click in three ways. The locked sentinel row opens the add-on page
     * for this page type. Any row that is allowed toggles the selection. An adult category that is
     * not unlocked opens a PIN dialog.
     */
    public final void onCategoryClick(CategoryRow row, int position) {
        if ("__adult_locked__".equals(row.id)) {
            this.activity.pushPage(new AdultAddOnPage(this.activity, this.contentType == XtreamContentType.LIVE ? PageType.LIVE : this.contentType == XtreamContentType.SERIES ? PageType.SERIES : PageType.VOD));
        } else if ("__adult_locked__".equals(row.id) || !AccessPolicy.isAdultCategory(row.id) || AccessPolicy.adultEnabled || row.id.equals(this.selectedCategoryId)) {
            this.categoryPosition = position;
            // Clicking the selected row again clears the selection, which returns to all items.
            this.selectedCategoryId = row.id.equals(this.selectedCategoryId) ? null : row.id;
            this.categoryAdapter.setSelected(this.selectedCategoryId);
            this.activity.updatePageTitle(this);
            refreshItems(true);
            // On live pages, choosing a category opens the channel panel in refreshItems, so focus
            // moves straight to the channel list.
            if (this.contentType == XtreamContentType.LIVE && this.selectedCategoryId != null && this.channelGrid != null) {
                focusChannelList();
            }
        } else {
            // KeyActionHandler receives the position and row so the selection can be completed
            // after the PIN is accepted.
            new PinDialog(this.activity, false, new KeyActionHandler(position, this, row)).buildLayout();
        }
    }

    /**
     * Switches the preview to a channel. The previous channel's viewing is reported first if it
     * differs from the new one.
     */
    public final void selectChannel(ContentItem channel) {
        if (!(this.selectedChannel == null || this.selectedChannel.id == channel.id)) {
            reportChannelSelected(this.selectedChannel);
        }
        // Resetting lastChannelId lets the new channel be reported later by pausePreview or by the
        // next switch, even if the same channel was reported before.
        this.lastChannelId = -1;
        this.selectedChannel = channel;
        GuideAdapter adapter = this.channelAdapter;
        int id = channel.id;
        // The adapter's selectedPosition holds a channel id, not a row, so the old and new rows
        // are found by id and only those two are redrawn.
        int previous = adapter.findPositionById(adapter.selectedPosition);
        adapter.selectedPosition = id;
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        int current = adapter.findPositionById(id);
        if (current >= 0) {
            adapter.notifyItemChanged(current);
        }
        // The idle overlay, found by its "idle" tag, covers the preview until a channel is
        // playing.
        View idleOverlay = this.channelLayout.findViewWithTag("idle");
        if (idleOverlay != null) {
            idleOverlay.setVisibility(8);
        }
        this.activity.history.addToHistory(channel);
        this.previewView.startPlayback(this.activity.buildStreamUrl(channel));
    }

    /**
     * Rebuilds the category rows from the visible categories, the name filter and the sort order,
     * adds the locked adult row when needed, and keeps the current selection highlighted.
     */
    public final void refreshCategoryList() {
        if (this.categoryAdapter != null && this.categories != null) {
            // Child 1 of listContainer is the loading skeleton that createCategoryView adds above
            // the list; it is removed once real rows exist.
            if (this.listContainer != null && this.listContainer.getChildCount() > 1) {
                this.listContainer.removeViewAt(1);
            }
            ArrayList rows = new ArrayList();
            String filter = this.categoryFilter.toLowerCase(Locale.ROOT);
            ArrayList visible = getVisibleCategories();
            Iterator iter = visible.iterator();
            while (iter.hasNext()) {
                Category category = (Category) iter.next();
                if (filter.isEmpty() || category.name.toLowerCase(Locale.ROOT).contains(filter)) {
                    rows.add(new CategoryRow(category.items.size(), category.name, category.name, null));
                }
            }

            // Order 1 and any other value keep the order from getVisibleCategories, which places
            // adult categories last.
            if (this.sortOrder == 2) {
                Collections.sort(rows, new ObjectPool(9));
            } else if (this.sortOrder == 3) {
                Collections.sort(rows, new ObjectPool(10));
            }

            // Locked adult entry, offered when no adult category is present
            if (this.contentType == XtreamContentType.LIVE
                || this.contentType == XtreamContentType.MOVIE
                || this.contentType == XtreamContentType.SERIES) {

                final WorkspaceActivity activity = this.activity;
                // The sentinel row is offered only with premium, no parental lock, the adult
                // category preference on, and an account key. It is added after the sort, so it
                // always sits at the end.
                if (WorkspaceActivity.isPremium()
                    && activity.contentFilter.parentalLock == null
                    && activity.settings.prefs.getBoolean("adult_category_visible", true)
                    && StringUtils.accountKey(activity.sourceStore.getOwnerHost()) != null) {
                    boolean hasAdultCategory = false;
                    // All loaded categories are checked, not only the visible ones, so a hidden
                    // adult category also suppresses the sentinel row.
                    if (this.categories != null) {
                        Iterator check = this.categories.iterator();
                        while (check.hasNext()) {
                            if (AccessPolicy.isAdultCategory(((Category) check.next()).name)) {
                                hasAdultCategory = true;
                                break;
                            }
                        }
                    }
                    if (!hasAdultCategory) {
                        // A count of -1 marks the sentinel row, whose id is the same
                        // "__adult_locked__" string that onCategoryClick and refreshItems test.
                        rows.add(new CategoryRow(-1, "__adult_locked__",
                            "Adult",
                            null));
                    }
                }
            }

            CategoryListAdapter adapter = this.categoryAdapter;
            adapter.rows.clear();
            adapter.rows.addAll(rows);
            adapter.notifyDataChanged();
            // The selection is applied again after the rows are replaced, because the selected
            // category may now be at a different row or filtered out.
            this.categoryAdapter.setSelected(this.selectedCategoryId);
        }
    }

    /**
     * Saves the item grid position, drops the grid, adapter and root, and lets refreshItems build
     * a new grid whose columns reflect the current panelsHidden width. The saved position is then
     * restored, clamped to the new item count.
     */
    public final void detachItems() {
        if (isItemsAttached()) {
            int i = this.savedCategoryPosition;
            if (this.itemGrid.getSelectedPosition() >= 0) {
                i = this.itemGrid.getSelectedPosition();
            }
            this.savedCategoryPosition = i;
            this.itemGrid = null;
            this.itemAdapter = null;
            this.categoryRoot = null;
            // Passing false keeps refreshItems from moving the selection to the first item, so the
            // restore below wins.
            refreshItems(false);
            if (this.itemGrid != null && this.itemAdapter != null && this.itemAdapter.items.size() > 0) {
                this.itemGrid.setSelectedPosition(clampIndex(i, this.itemAdapter.items.size()));
            }
        }
    }

    /**
     * Reports the current channel's viewing before stopping, so it is counted even when playback
     * ends by leaving the page.
     */
    public final void pausePreview() {
        reportChannelSelected(this.selectedChannel);
        if (this.previewView != null) {
            this.previewView.stopPlayback();
        }
    }

    /**
     * Takes the live channel layout off screen. Panels are shown again first, so panelsHidden does
     * not stay true without a layout. Playback stops, the selection clears, and the idle overlay
     * returns for the next time the layout is shown.
     */
    public final void removeItemsView() {
        if (this.channelLayout != null && this.channelLayout.getParent() != null) {
            if (this.panelsHidden) {
                leaveItemsMode();
            }
            pausePreview();
            this.selectedChannel = null;
            View idleOverlay = this.channelLayout.findViewWithTag("idle");
            if (idleOverlay != null) {
                idleOverlay.setVisibility(0);
            }
            this.container.removeView(this.channelLayout);
        }
    }

    /**
     * Redraws the right-hand area. The flag resets the grid selection to the first item when the
     * list is not empty. The method does nothing until both the container and the categories
     * exist.
     */
    public final void refreshItems(boolean z) {
        if (this.container != null && this.categories != null) {
            Category selected = getSelectedCategory();
            // The locked sentinel row shows the gate without a PIN button; a real adult category
            // that is not unlocked shows it with one.
            if ("__adult_locked__".equals(this.selectedCategoryId)) {
                showAdultGate(false);
            } else if (selected != null && AccessPolicy.isAdultCategory(selected.name) && !AccessPolicy.adultEnabled) {
                showAdultGate(true);
            } else if (this.contentType == XtreamContentType.LIVE && this.selectedCategoryId != null) {
                buildChannelPanel();
            } else {
                removeItemsView();
                // The grid and its header are built once and then reused. detachItems clears
                // itemGrid to force a rebuild at a new width.
                if (this.itemGrid == null) {
                    final WorkspaceActivity activity = this.host;
                    this.categoryRoot = new FrameLayout(activity);
                    LinearLayout newLayout = UiStyles.createVerticalLayout(activity);
                    final boolean z2 = this.contentType == XtreamContentType.LIVE;
                    LinearLayout vertical = UiStyles.createVerticalLayout(activity);
                    vertical.setBackgroundColor(UiStyles.colorSeparator);
                    UiStyles.setPaddingDp(vertical, 16.0f, 8.0f, 16.0f, 8.0f);
                    LinearLayout titleRow = UiStyles.createHorizontalLayout(activity);
                    String string = LocaleFlags.arabic ? "كل العناصر" : "All items";
                    TextView view = this.selectedLabel = UiStyles.createSingleLineText(activity, string, 15.2f, UiStyles.weightBold, UiStyles.colorTextPrimary);
                    titleRow.addView(view);
                    // Live grids get a compact header with a count badge. Other types get a count
                    // line plus sort, rating, scope and refine chips.
                    if (z2) {
                        TextView view2 = this.countLabel = UiStyles.createBadge(activity, UiStyles.colorTextMuted);
                        LinearLayout.LayoutParams layoutParams = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, layoutParams, 10.0f, 0.0f, 0.0f, 0.0f);
                        titleRow.addView(view2, layoutParams);
                        vertical.setMinimumHeight(UiStyles.dpToPx(activity, 52.0f));
                        vertical.setGravity(16);
                        vertical.addView(titleRow);
                    } else {
                        vertical.addView(titleRow);
                        TextView view3 = this.countLabel = UiStyles.createText(activity, "", 12.48f, UiStyles.weightMedium, UiStyles.colorTextMuted);
                        LinearLayout.LayoutParams layoutParams2 = UiStyles.createWrapParams();
                        UiStyles.applyMargins(activity, layoutParams2, 0.0f, 2.0f, 0.0f, 0.0f);
                        vertical.addView(view3, layoutParams2);
                        LinearLayout chipRow = UiStyles.createHorizontalLayout(activity);
                        LinearLayout sortChip = UiStyles.createHorizontalLayout(activity);
                        sortChip.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createBorderedDrawable(activity, UiStyles.colorAccent, 999.0f, 1.0f, 268435455), UiStyles.createBorderedDrawable(activity, UiStyles.colorTextSecondary, 999.0f, 1.0f, 536870911)));
                        UiStyles.setPaddingDp(sortChip, 10.0f, 0.0f, 12.0f, 0.0f);
                        UiStyles.setCornerRadius(sortChip, 999.0f);
                        TextView sortGlyph = UiStyles.createIconView(activity, "sort", 18.0f, UiStyles.colorSuccess);
                        LinearLayout.LayoutParams layoutParams3 = UiStyles.createLayoutParams(activity, 18.0f, 18.0f);
                        UiStyles.applyMargins(activity, layoutParams3, 0.0f, 0.0f, 6.0f, 0.0f);
                        sortChip.addView(sortGlyph, layoutParams3);
                        int i = this.sortMode;
                        String d = PrefsUtil.sortLabel(i);
                        String c = PrefsUtil.sortLabelArabic(i);
                        TextView view4 = this.sortLabel = UiStyles.createSingleLineText(activity, LocaleFlags.arabic ? c : d, 12.48f, UiStyles.weightBold, UiStyles.colorSuccess);
                        sortChip.addView(view4);
                        sortChip.setOnClickListener(new ClickListener(this, 4));
                        // Generated ids let other code find the sort and refine chips, for example
                        // as focus targets.
                        this.sortChipId = View.generateViewId();
                        sortChip.setId(this.sortChipId);
                        setupFocusHandlers(sortChip);
                        chipRow.addView(sortChip, UiStyles.createLayoutParams(activity, -2.0f, 34.0f));
                        this.minRatingChip = UiStyles.createText(activity, "", 12.48f, UiStyles.weightBold, UiStyles.colorPrimary);
                        this.minRatingChip.setGravity(17);
                        this.minRatingChip.setBackground(UiStyles.createCardBackground(activity, 999.0f));
                        UiStyles.setPaddingDp(this.minRatingChip, 12.0f, 0.0f, 12.0f, 0.0f);
                        UiStyles.setCornerRadius(this.minRatingChip, 999.0f);
                        this.minRatingChip.setOnClickListener(new ClickListener(this, 5));
                        setupFocusHandlers(this.minRatingChip);
                        this.minRatingChip.setVisibility(8);
                        LinearLayout.LayoutParams ratingParams = UiStyles.createLayoutParams(activity, -2.0f, 34.0f);
                        UiStyles.applyMargins(activity, ratingParams, 8.0f, 0.0f, 0.0f, 0.0f);
                        chipRow.addView(this.minRatingChip, ratingParams);
                        this.scopeLabel = UiStyles.createText(activity, "", 12.48f, UiStyles.weightBold, UiStyles.colorPrimary);
                        this.scopeLabel.setGravity(17);
                        this.scopeLabel.setBackground(UiStyles.createCardBackground(activity, 999.0f));
                        UiStyles.setPaddingDp(this.scopeLabel, 12.0f, 0.0f, 12.0f, 0.0f);
                        UiStyles.setCornerRadius(this.scopeLabel, 999.0f);
                        this.scopeLabel.setOnClickListener(new ClickListener(this, 6));
                        setupFocusHandlers(this.scopeLabel);
                        this.scopeLabel.setVisibility(8);
                        LinearLayout.LayoutParams scopeParams = UiStyles.createLayoutParams(activity, -2.0f, 34.0f);
                        UiStyles.applyMargins(activity, scopeParams, 8.0f, 0.0f, 0.0f, 0.0f);
                        chipRow.addView(this.scopeLabel, scopeParams);
                        chipRow.addView(UiStyles.createSpacer(activity));
                        LinearLayout refineChip = UiStyles.createHorizontalLayout(activity);
                        refineChip.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createBorderedDrawable(activity, 0, 999.0f, 1.0f, 352321535), UiStyles.createBorderedDrawable(activity, UiStyles.colorColorOverlayPlaceholder, 999.0f, 1.0f, 704643071)));
                        UiStyles.setPaddingDp(refineChip, 13.0f, 0.0f, 16.0f, 0.0f);
                        UiStyles.setCornerRadius(refineChip, 999.0f);
                        TextView tuneGlyph = UiStyles.createIconView(activity, "tune", 18.0f, UiStyles.colorLight);
                        LinearLayout.LayoutParams tuneParams = UiStyles.createLayoutParams(activity, 18.0f, 18.0f);
                        UiStyles.applyMargins(activity, tuneParams, 0.0f, 0.0f, 8.0f, 0.0f);
                        refineChip.addView(tuneGlyph, tuneParams);
                        refineChip.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "تصفية" : "Refine", 14.0f, UiStyles.weightMedium, UiStyles.colorLight));
                        refineChip.setOnClickListener(new ClickListener(this, 7));
                        this.refineChipId = View.generateViewId();
                        refineChip.setId(this.refineChipId);
                        setupFocusHandlers(refineChip);
                        chipRow.addView(refineChip, UiStyles.createLayoutParams(activity, -2.0f, 40.0f));
                        LinearLayout.LayoutParams layoutParams4 = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity, layoutParams4, 0.0f, 8.0f, 0.0f, 0.0f);
                        vertical.addView(chipRow, layoutParams4);
                    }
                    newLayout.addView(vertical, new LinearLayout.LayoutParams(-1, -2));
                    // computeCoverColumns runs before the grid is created so coverColumns already
                    // holds the new column count that createGridView receives.
                    int cardWidth = computeCoverColumns();
                    this.itemAdapter = new ContentListAdapter(activity, 1, cardWidth, new WorkspaceItemListener(this));
                    this.itemAdapter.selectedSection = new KeyHandler(this, 3);
                    // The second KeyHandler section is set only for movies, and only when the
                    // content store has a movie progress map.
                    if ((this.contentType == XtreamContentType.MOVIE ? this.activity.contentStore.getProgressMap(XtreamContentType.MOVIE) : null) != null) {
                        this.itemAdapter.primarySection = new KeyHandler(this, 4);
                    }
                    this.itemGrid = WidgetFactory.createGridView(activity, this.coverColumns, 16.0f, getCoverSpacing());
                    this.itemGrid.setAdapter(this.itemAdapter);
                    this.itemGrid.setOnChildViewHolderSelectedListener(new SelectionListener(this, 1));
                    UiStyles.setPaddingDp(this.itemGrid, 20.0f, z2 ? 17.0f : 16.0f, 20.0f, 24.0f);
                    FrameLayout frameLayout2 = new FrameLayout(activity);
                    frameLayout2.setClipChildren(false);
                    frameLayout2.addView(this.itemGrid, new FrameLayout.LayoutParams(-1, -1));
                    this.emptyView = WidgetFactory.createEmptyState(activity, "search_off", LocaleFlags.arabic ? "لا توجد نتائج" : "Nothing found", LocaleFlags.arabic ? "هذه الفئة فارغة." : "This category has no items.");
                    this.emptyText = (TextView) this.emptyView.getChildAt(2);
                    this.emptyView.setVisibility(8);
                    frameLayout2.addView(this.emptyView, new FrameLayout.LayoutParams(-1, -1));
                    newLayout.addView(frameLayout2, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                    this.categoryRoot.addView(newLayout, new FrameLayout.LayoutParams(-1, -1));
                    this.container.removeAllViews();
                    this.container.addView(this.categoryRoot, new FrameLayout.LayoutParams(-1, -1));
                } else if (this.container.getChildCount() == 0 || this.container.getChildAt(0) != this.categoryRoot) {
                    this.container.removeAllViews();
                    this.container.addView(this.categoryRoot, new FrameLayout.LayoutParams(-1, -1));
                }
                ArrayList buildVisibleItems = buildVisibleItems();
                Category current = getSelectedCategory();
                // A non-live search that is not scoped to one category draws from all categories,
                // so the header says all items even when a category is selected.
                boolean searchingAll = this.contentType != XtreamContentType.LIVE && !this.query.isEmpty() && !this.onlyInCategory;
                String str = "";
                this.selectedLabel.setText((current == null || searchingAll) ? (LocaleFlags.arabic ? "كل العناصر" : "All items") : current.name);
                TextView textView = this.countLabel;
                // Counts are hidden when the "category_counts" preference is off. The plural
                // helper picks the English or Arabic form from the count.
                if (AccessPolicy.open(this.host.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs.getBoolean("category_counts", true)) {
                    str = LocaleFlags.plural(buildVisibleItems.size(), "item", "items", "عنصر واحد", "عنصران", "عناصر", "عنصر");
                }
                textView.setText(str);
                if (this.sortLabel != null) {
                    this.sortLabel.setText(LocaleFlags.arabic ? PrefsUtil.sortLabelArabic(this.sortMode) : PrefsUtil.sortLabel(this.sortMode));
                }
                if (this.minRatingChip != null) {
                    this.minRatingChip.setVisibility(this.minRating > 0 ? View.VISIBLE : View.GONE);
                    this.minRatingChip.setText(this.minRating + ".0 and higher");
                }
                if (this.scopeLabel != null) {
                    // The scope chip only appears when a non-live search runs with a category
                    // selected; it shows whether matching is limited to that category.
                    boolean scopeShown = this.contentType != XtreamContentType.LIVE && !this.query.isEmpty() && current != null;
                    this.scopeLabel.setVisibility(scopeShown ? View.VISIBLE : View.GONE);
                    if (scopeShown) {
                        TextView textView2 = this.scopeLabel;
                        textView2.setText(this.onlyInCategory ? (LocaleFlags.arabic ? "في هذه الفئة فقط" : "Only in this category") : this.contentType == XtreamContentType.SERIES ? (LocaleFlags.arabic ? "كل المسلسلات" : "All Series") : (LocaleFlags.arabic ? "كل الأفلام" : "All Movies"));
                    }
                }
                // Cover titles always show during a search, whatever the "show_cover_titles"
                // preference says.
                this.itemAdapter.showDivider = this.activity.settings.prefs.getBoolean("show_cover_titles", true) || !this.query.isEmpty();
                this.itemAdapter.setItems(buildVisibleItems);
                final WorkspaceActivity workspaceActivity = this.activity;
                final XtreamContentType type = this.contentType;
                if (!this.query.isEmpty()) {
                    Category category = getSelectedCategory();
                    if ((category == null || !AccessPolicy.isAdultCategory(category.name)) && !this.onlyInCategory) {
                        // Counts are reported here for LIVE searches, and for other types once
                        // the remote search for this query has answered or was unavailable.
                        if (type == XtreamContentType.LIVE || ((this.searchResults != null || this.searchUnavailable) && this.query.equals(this.lastQuery))) {
                            // The key joins the type's string form and the query, for example
                            // "MOVIE|star", so the same query on another page type is reported
                            // separately.
                            String str3 = type + "|" + this.query;
                            if (!str3.equals(this.lastSearchKey)) {
                                if (this.searchToken == null) {
                                    this.searchToken = UUID.randomUUID().toString();
                                }
                                String baseUrl = StringUtils.accountKey(workspaceActivity.sourceStore.getOwnerHost());
                                // lastSearchKey is updated only when the report is actually sent,
                                // so a query reported without an account can be reported later.
                                if (baseUrl != null && workspaceActivity.account != null) {
                                    this.lastSearchKey = str3;
                                    // Live pages have no remote results. For others, 12 items with
                                    // 5 remote give a local count of 7 and a remote count of 5,
                                    // and the last flag tells whether the whole list is empty.
                                    int i3 = type == XtreamContentType.LIVE ? 0 : this.remoteItemCount;
                                    this.streamApi.executor.execute(new CountTask(workspaceActivity.account, this.searchToken, type == XtreamContentType.LIVE ? "live" : type == XtreamContentType.SERIES ? "series" : "movies", this.query, Math.max(0, buildVisibleItems.size() - i3), i3, buildVisibleItems.isEmpty(), baseUrl));
                                }
                            }
                        }
                    }
                }
                KeyGridView grid = this.itemGrid;
                int columns = this.coverColumns;
                Runnable onEdge = new ActionListener(this, 8);
                // The key listener is replaced on every refresh because it captures coverColumns,
                // which can change when the grid is rebuilt.
                grid.setOnKeyInterceptListener(new KeyActionHandler(grid, columns, onEdge));
                if (this.emptyText != null) {
                    this.emptyText.setText(this.query.isEmpty() ? LocaleFlags.arabic ? "هذه الفئة فارغة." : "This category has no items." : LocaleFlags.arabic ? "لا نتائج تطابق بحثك." : "No results match your search.");
                }
                // The empty state overlays the grid whenever the list is empty, and its text says
                // whether a search or the category itself is empty.
                this.emptyView.setVisibility(buildVisibleItems.isEmpty() ? 0 : 8);
                // Items are set on the adapter before this point, so position 0 exists when the
                // selection moves.
                if (z && !buildVisibleItems.isEmpty()) {
                    this.itemGrid.setSelectedPosition(0);
                }
            }
        }
    }

    /**
     * Shows the live layout: a one-column channel list on the left and a playback preview on the
     * right, each refreshed with the selected category's channels.
     */
    public final void buildChannelPanel() {
        // The channel panel is built once and reused.
        boolean isFirstBuild = (this.channelLayout == null);
        if (isFirstBuild) {
            final WorkspaceActivity activity = this.host;
            this.channelLayout = UiStyles.createHorizontalLayout(activity);
            this.channelLayout.setGravity(48);
            final WorkspaceActivity workspaceActivity = this.activity;

            // Channel list panel (left)
            this.channelPanel = UiStyles.createVerticalLayout(activity);
            // The left panel is 390 dp wide and a 9 dp divider separates it from the preview,
            // which takes the remaining width.
            this.channelPanel.setBackgroundColor(-15065301);
            LinearLayout header = UiStyles.createHorizontalLayout(activity);
            header.setBackgroundColor(UiStyles.colorSeparator);
            UiStyles.setPaddingDp(header, 12.0f, 0.0f, 8.0f, 0.0f);
            this.channelHeader = UiStyles.createSingleLineText(activity, "", 15.04f, UiStyles.weightBold, UiStyles.colorLight);
            header.addView(this.channelHeader, new LinearLayout.LayoutParams(0, -2, 1.0f));
            this.channelCountLabel = UiStyles.createText(activity, "", 11.52f, UiStyles.weightMedium, UiStyles.colorSuccess);
            this.channelCountLabel.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorAccent, 999.0f));
            UiStyles.setPaddingDp(this.channelCountLabel, 8.0f, 2.0f, 8.0f, 2.0f);
            LinearLayout.LayoutParams clp = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, clp, 8.0f, 0.0f, 8.0f, 0.0f);
            header.addView(this.channelCountLabel, clp);
            header.addView(workspaceActivity.createIconButton("sort_by_alpha", 24.0f, LocaleFlags.arabic ? "ترتيب القنوات" : "Sort channels", new ClickListener(this, 1)), UiStyles.createLayoutParams(activity, 40.0f, 40.0f));
            header.addView(workspaceActivity.createIconButton("chevron_left", 24.0f, LocaleFlags.arabic ? "إخفاء القوائم" : "Hide panels", new ClickListener(this, 2)), UiStyles.createLayoutParams(activity, 40.0f, 40.0f));
            this.channelPanel.addView(header, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 56.0f)));

            // Channel grid (1 column)
            this.channelAdapter = new GuideAdapter(activity, workspaceActivity.contentFilter, workspaceActivity.favorites.getIds(XtreamContentType.LIVE), new WorkspaceItemListener(this));
            this.channelGrid = WidgetFactory.createGridView(activity, 1, 1.0f, 0.0f);
            this.channelGrid.setAdapter(this.channelAdapter);
            UiStyles.setPaddingDp(this.channelGrid, 0.0f, 1.0f, 0.0f, 12.0f);
            // At 40 percent, the focused row stays a little above the middle of the list while
            // scrolling.
            this.channelGrid.setWindowAlignmentOffsetPercent(40.0f);
            this.channelGrid.setOnChildViewHolderSelectedListener(new SelectionListener(this, 2));
            this.channelGrid.setOnKeyInterceptListener(new KeyHandler(this, 2));
            this.channelPanel.addView(this.channelGrid, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            this.channelLayout.addView(this.channelPanel, new LinearLayout.LayoutParams(UiStyles.dpToPx(activity, 390.0f), -1));

            // Divider
            View divider = new View(activity);
            divider.setBackgroundColor(UiStyles.colorOutline);
            this.channelLayout.addView(divider, new LinearLayout.LayoutParams(UiStyles.dpToPx(activity, 9.0f), -1));

            // Preview area (right)
            FrameLayout previewArea = new FrameLayout(activity);
            this.previewView = new PlayerPreview(activity);
            this.previewView.setOnKeyListener(new KeyListener2(this, 0));
            previewArea.addView(this.previewView, new FrameLayout.LayoutParams(-1, -1));

            View idleOverlay = WidgetFactory.createEmptyState(activity,
                "live_tv",
                LocaleFlags.arabic ? "اختر قناة" : "Select a channel",
                LocaleFlags.arabic
                    ? "اضغط OK على قناة لبدء المشاهدة، واضغط OK مرة أخرى لملء الشاشة."
                    : "Press OK on a channel to start watching. Press OK again for full screen.");
            idleOverlay.setTag("idle");
            previewArea.addView(idleOverlay, new FrameLayout.LayoutParams(-1, -1));

            this.showPanelsButton = workspaceActivity.createIconButton("chevron_right", 24.0f,
                LocaleFlags.arabic ? "إظهار القوائم" : "Show panels",
                new ClickListener(this, 3));
            this.showPanelsButton.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createOvalDrawable(-1728053248), UiStyles.createOvalDrawable(-872415232)));
            FrameLayout.LayoutParams showBtnParams = new FrameLayout.LayoutParams(
                UiStyles.dpToPx(activity, 40.0f), UiStyles.dpToPx(activity, 40.0f), 8388659);
            showBtnParams.setMargins(0, UiStyles.dpToPx(activity, 12.0f), 0, 0);
            showBtnParams.setMarginStart(UiStyles.dpToPx(activity, 12.0f));
            showBtnParams.setMarginEnd(0);
            previewArea.addView(this.showPanelsButton, showBtnParams);
            this.showPanelsButton.setVisibility(8);

            this.channelLayout.addView(previewArea, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }

        // Re-attach to container if it was removed earlier
        if (this.channelLayout.getParent() == null) {
            this.container.removeAllViews();
            this.container.addView(this.channelLayout, new FrameLayout.LayoutParams(-1, -1));
        }

        // Refresh data
        Category category = getSelectedCategory();
        ArrayList visibleItems = buildVisibleItems();
        this.channelHeader.setText(category == null ? (LocaleFlags.arabic ? "القنوات" : "Channels") : category.name);
        this.channelCountLabel.setText(
            AccessPolicy.open(this.host.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs.getBoolean("category_counts", true)
                ? String.valueOf(visibleItems.size()) : "");
        // Favourite ids are read again on each refresh so favourite marks follow changes made
        // elsewhere.
        this.channelAdapter.favoriteIds = this.activity.favorites.getIds(XtreamContentType.LIVE);
        this.channelAdapter.notifyDataChanged();
        GuideAdapter adapter = this.channelAdapter;
        adapter.items.clear();
        adapter.items.addAll(visibleItems);
        adapter.notifyDataChanged();
        // The highlight is applied again by id after the list is replaced, using the same
        // previous-and-current redraw as selectChannel.
        if (this.selectedChannel != null) {
            GuideAdapter guide = this.channelAdapter;
            int id = this.selectedChannel.id;
            int previous = guide.findPositionById(guide.selectedPosition);
            guide.selectedPosition = id;
            if (previous >= 0) {
                guide.notifyItemChanged(previous);
            }
            int current = guide.findPositionById(id);
            if (current >= 0) {
                guide.notifyItemChanged(current);
            }
        }
    }

    /**
     * Shows the portal error only when this type has never loaded categories; a failed refresh
     * leaves the content already shown in place.
     */
    @Override
    public final void onChannelsFailed(XtreamContentType type) {
        if (type == this.contentType && !this.categoriesLoaded) {
            this.container.removeAllViews();
            String string = LocaleFlags.arabic ? "تعذّر الوصول إلى الخادم" : "Portal unavailable";
            String string2 = LocaleFlags.arabic ? "تعذّر الوصول إلى الخادم. تحقق من عنوان الخادم أو أعد المحاولة حين يعود المصدر متاحًا." : "The portal could not be reached. Check the server URL or retry when the source is available again.";
            WorkspaceActivity host = this.host;
            ViewGroup emptyState = WidgetFactory.createEmptyState(host, "cloud_off", string, string2);
            LinearLayout buttonRow = UiStyles.createHorizontalLayout(host);
            buttonRow.setGravity(17);
            TextView homeButton = WidgetFactory.createButton(host, LocaleFlags.arabic ? "الرئيسية" : "Home", new ActionListener(this, 5));
            LinearLayout.LayoutParams homeParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(host, homeParams, 0.0f, 0.0f, 8.0f, 0.0f);
            buttonRow.addView(homeButton, homeParams);
            // The settings button is left out in kids mode, leaving only Home and Retry.
            if (!host.kidsMode.isActive()) buttonRow.addView(WidgetFactory.createButton(host, LocaleFlags.arabic ? "إعدادات الاشتراك" : "Playlist Settings", new ActionListener(this, 6)));
            LinearLayout.LayoutParams rowParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(host, rowParams, 0.0f, 22.0f, 0.0f, 0.0f);
            emptyState.addView(buttonRow, rowParams);
            View retryButton = this.activity.createPrimaryButton(LocaleFlags.arabic ? "إعادة المحاولة" : "Retry", new ActionListener(this, 7));
            LinearLayout.LayoutParams retryParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(host, retryParams, 0.0f, 26.0f, 0.0f, 0.0f);
            emptyState.addView(retryButton, retryParams);
            this.container.addView(emptyState, new FrameLayout.LayoutParams(-1, -1));
            // Retry takes focus so one press retries the load.
            retryButton.requestFocus();
        }
    }

    public final String getSectionLabel() {
        if (this.contentType == XtreamContentType.LIVE) {
            return LocaleFlags.arabic ? "القنوات" : "Live TV";
        } else if (this.contentType == XtreamContentType.SERIES) {
            return LocaleFlags.arabic ? "المسلسلات" : "Series";
        } else {
            return LocaleFlags.arabic ? "الأفلام" : "Movies";
        }
    }

    /**
     * Ignores results meant for other content types. A refresh that arrives while the user is
     * focused in the content area only updates the category list, so the item grid and its focus
     * are left as they are.
     */
    @Override
    public final void onChannelsLoaded(XtreamContentType contentType, List list, boolean isRefresh) {
        if (contentType != this.contentType) {
            return;
        }
        boolean hasFocus = this.container != null && this.container.hasFocus();
        if (this.categoriesLoaded && isRefresh && hasFocus) {
            this.categories = list;
            refreshCategoryList();
            return;
        }
        setCategories(list);
    }

    /**
     * Finds the category by name with a linear scan. Returns null with no selection, before
     * categories load, or for the sentinel id, since no real category has that name.
     */
    public final Category getSelectedCategory() {
        if (this.selectedCategoryId != null && this.categories != null) {
            Iterator iter = this.categories.iterator();
            while (iter.hasNext()) {
                Category category = (Category) iter.next();
                if (category.name.equals(this.selectedCategoryId)) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Creates the right-hand container. If categories have not loaded, the skeleton fills it until
     * refreshItems or onChannelsFailed replaces it.
     */
    @Override
    public final View createView() {
        this.container = new FrameLayout(this.host);
        this.container.setClipChildren(false);
        if (!this.categoriesLoaded) {
            this.container.addView(buildLoadingSkeleton(), new FrameLayout.LayoutParams(-1, -1));
        }
        return this.container;
    }

    /**
     * Replaces the content area with the adult notice. Live playback is stopped first through
     * removeItemsView. The flag chooses between the locked text with an Enter PIN button and the
     * add-on text with a help button, and the button takes focus.
     */
    public final void showAdultGate(boolean hasPin) {
        removeItemsView();
        this.container.removeAllViews();
        final WorkspaceActivity workspaceActivity = this.activity;
        final WorkspaceActivity activity = this.host;
        final LinearLayout newLayout = UiStyles.createVerticalLayout(activity);
        newLayout.setGravity(17);
        UiStyles.setPaddingDp(newLayout, 48.0f, 32.0f, 48.0f, 32.0f);
        TextView title = UiStyles.createText(activity, "Adult", 26.0f, UiStyles.weightBold, UiStyles.colorTextPrimary);
        title.setGravity(17);
        newLayout.addView(title);
        TextView text = UiStyles.createText(activity, hasPin ? "Adult is locked on this TV. Enter your PIN to open it." : "This category holds no content on this household yet. Adult is an optional add-on — $59 one-time, by request. Nothing from this category is loaded on this device.", 15.0f, UiStyles.weightRegular, UiStyles.colorTextMuted);
        text.setGravity(17);
        LinearLayout.LayoutParams textParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, textParams, 0.0f, 12.0f, 0.0f, 0.0f);
        newLayout.addView(text, textParams);
        if (hasPin) {
            View view = workspaceActivity.createPrimaryButton("Enter PIN", new ActionListener(this, 1));
            LinearLayout.LayoutParams buttonParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, buttonParams, 0.0f, 22.0f, 0.0f, 0.0f);
            newLayout.addView(view, buttonParams);
            view.requestFocus();
        } else {
            View view2 = workspaceActivity.createSecondaryButton("See how to add it", new ActionListener(this, 2));
            LinearLayout.LayoutParams buttonParams2 = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, buttonParams2, 0.0f, 22.0f, 0.0f, 0.0f);
            newLayout.addView(view2, buttonParams2);
            view2.requestFocus();
        }
        this.container.addView(newLayout, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Builds the left panel: a title bar with search, sort, manage and (for live) hide buttons, a
     * divider, a hidden filter box, and the category list over a loading skeleton.
     */
    @Override
    public final View createCategoryView() {
        final WorkspaceActivity activity = this.host;
        this.categoryPanel = UiStyles.createVerticalLayout(activity);
        final WorkspaceActivity workspaceActivity = this.activity;
        LinearLayout titleBar = UiStyles.createHorizontalLayout(activity);
        UiStyles.setPaddingDp(titleBar, 6.0f, 0.0f, 0.0f, 0.0f);
        titleBar.addView(UiStyles.createSingleLineText(activity, this.contentType == XtreamContentType.LIVE ? LocaleFlags.arabic ? "فئات القنوات" : "Live Categories" : this.contentType == XtreamContentType.SERIES ? LocaleFlags.arabic ? "فئات المسلسلات" : "Series Categories" : LocaleFlags.arabic ? "فئات الأفلام" : "Movie Categories", 15.04f, UiStyles.weightBold, UiStyles.colorLight), new LinearLayout.LayoutParams(0, -2, 1.0f));
        titleBar.addView(workspaceActivity.createIconButton("search", 18.0f, LocaleFlags.arabic ? "البحث في الفئات" : "Search categories", new ClickListener(this, 8)), UiStyles.createLayoutParams(activity, 30.0f, 30.0f));
        ViewGroup sortBtn = workspaceActivity.createIconButton(PrefsUtil.sortIcon(this.sortOrder), 18.0f, LocaleFlags.arabic ? "ترتيب الفئات" : "Sort categories", new ClickListener(this, 9));
        // The sort button's first child is its icon text, kept so the icon can follow sortOrder
        // when it changes.
        this.sortIcon = (TextView) sortBtn.getChildAt(0);
        titleBar.addView(sortBtn, UiStyles.createLayoutParams(activity, 30.0f, 30.0f));
        titleBar.addView(workspaceActivity.createIconButton("tune", 18.0f, LocaleFlags.arabic ? "إدارة الفئات" : "Manage categories", new ClickListener(this, 10)), UiStyles.createLayoutParams(activity, 30.0f, 30.0f));
        if (this.contentType == XtreamContentType.LIVE) {
            // Only live pages get a hide button here; other types collapse the panels through
            // enterItemsMode.
            titleBar.addView(workspaceActivity.createIconButton("chevron_left", 18.0f, LocaleFlags.arabic ? "إخفاء القوائم" : "Hide panels", new ClickListener(this, 0)), UiStyles.createLayoutParams(activity, 30.0f, 30.0f));
        }
        this.categoryPanel.addView(titleBar, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 36.0f)));
        ViewGroup panel = this.categoryPanel;
        View divider = UiStyles.createColoredView(activity, UiStyles.colorDivider);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Math.max(1, UiStyles.dpToPx(activity, 1.0f)));
        UiStyles.applyMargins(activity, dividerParams, 0.0f, 6.0f, 0.0f, 6.0f);
        panel.addView(divider, dividerParams);
        this.searchBox = UiStyles.createHorizontalLayout(activity);
        this.searchBox.setBackground(UiStyles.createBorderedDrawable(activity, UiStyles.colorHighlight, 10.0f, 1.0f, UiStyles.colorFocus));
        UiStyles.setPaddingDp(this.searchBox, 10.0f, 0.0f, 10.0f, 0.0f);
        LinearLayout searchRow = this.searchBox;
        TextView searchGlyph = UiStyles.createIconView(activity, "search", 16.0f, UiStyles.colorTextMuted);
        LinearLayout.LayoutParams glyphParams = UiStyles.createLayoutParams(activity, 16.0f, 16.0f);
        UiStyles.applyMargins(activity, glyphParams, 0.0f, 0.0f, 8.0f, 0.0f);
        searchRow.addView(searchGlyph, glyphParams);
        EditText editText = new EditText(activity);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine(true);
        editText.setHint(LocaleFlags.arabic ? "تصفية الفئات" : "Filter categories");
        editText.setHintTextColor(UiStyles.colorTextMuted);
        editText.setTextColor(UiStyles.colorLight);
        editText.setTypeface(UiStyles.typefaceForWeight(UiStyles.weightRegular));
        editText.setTextSize(1, 10.5f);
        // 524289 is a single-line text field with the suggestions flag set, so the keyboard offers
        // no word suggestions for category names.
        editText.setInputType(524289);
        editText.addTextChangedListener(new ConfigTextWatcher(1, this));
        this.searchBox.addView(editText, new LinearLayout.LayoutParams(0, -1, 1.0f));
        this.searchBox.setVisibility(8);
        ViewGroup panel2 = this.categoryPanel;
        LinearLayout searchView = this.searchBox;
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 34.0f));
        UiStyles.applyMargins(activity, searchParams, 8.0f, 0.0f, 8.0f, 6.0f);
        panel2.addView(searchView, searchParams);
        this.listContainer = new FrameLayout(activity);
        this.categoryAdapter = new CategoryListAdapter(activity, false, new KeyHandler(this, 0));
        this.categoryList = WidgetFactory.createGridView(activity, 1, 2.0f, 0.0f);
        UiStyles.setPaddingDp(this.categoryList, 8.0f, 0.0f, 8.0f, 12.0f);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.categoryList.setWindowAlignmentOffsetPercent(40.0f);
        this.categoryList.setOnChildViewHolderSelectedListener(new SelectionListener(this, 0));
        this.categoryList.setOnKeyInterceptListener(new KeyHandler(this, 1));
        this.listContainer.addView(this.categoryList, new FrameLayout.LayoutParams(-1, -1));
        // The skeleton is added as the second child of listContainer, the index that
        // refreshCategoryList removes once rows arrive.
        if (!this.categoriesLoaded) {
            ViewGroup skeletonHost = this.listContainer;
            LinearLayout skeletonContainer = UiStyles.createVerticalLayout(activity);
            UiStyles.setPaddingDp(skeletonContainer, 8.0f, 6.0f, 8.0f, 0.0f);
            for (int i = 0; i < 16; i++) {
                LinearLayout skeletonRow = UiStyles.createHorizontalLayout(activity);
                skeletonRow.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.withAlpha(-14011552, 0.55f), 10.0f));
                UiStyles.setPaddingDp(skeletonRow, 10.0f, 0.0f, 10.0f, 0.0f);
                View dot = new View(activity);
                dot.setBackground(UiStyles.createOvalDrawable(UiStyles.withAlpha(UiStyles.colorLight, 0.12f)));
                LinearLayout.LayoutParams dotParams = UiStyles.createLayoutParams(activity, 8.0f, 8.0f);
                UiStyles.applyMargins(activity, dotParams, 0.0f, 0.0f, 10.0f, 0.0f);
                skeletonRow.addView(dot, dotParams);
                // Bar widths vary between rows: i*37 % 70 + 90 gives 90, 127 and 94 dp for the
                // first three rows, and always falls between 90 and 159 dp.
                skeletonRow.addView(WidgetFactory.createSkeletonBar(activity, (float) (i * 37 % 70 + 90), 8.0f));
                skeletonRow.addView(UiStyles.createSpacer(activity));
                skeletonRow.addView(WidgetFactory.createSkeletonBar(activity, 18.0f, 8.0f));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 24.0f));
                UiStyles.applyMargins(activity, rowParams, 0.0f, 0.0f, 0.0f, 4.0f);
                skeletonContainer.addView(skeletonRow, rowParams);
            }
            skeletonHost.addView(skeletonContainer, new FrameLayout.LayoutParams(-1, -1));
        }
        this.categoryPanel.addView(this.listContainer, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // If categories arrived before this view was built, the rows are filled right away rather
        // than waiting for the next load.
        if (this.categories != null) {
            refreshCategoryList();
        }
        return this.categoryPanel;
    }

    /**
     * Maps the sort mode to one of six ObjectPool comparators through PrefsUtil.sortKind. Any
     * other kind returns null, and buildVisibleItems then keeps the source order.
     */
    public final Comparator getItemComparator() {
        switch (PrefsUtil.sortKind(this.sortMode)) {
            case 1:
                return new ObjectPool(3);
            case 2:
                return new ObjectPool(4);
            case 3:
                return new ObjectPool(5);
            case 4:
                return new ObjectPool(6);
            case 5:
                return new ObjectPool(7);
            case 6:
                return new ObjectPool(8);
            default:
                return null;
        }
    }

    /**
     * A forward key press collapses the panels unless they are already hidden.
     */
    @Override
    public final void onForwardKey() {
        if (!this.panelsHidden) {
            enterItemsMode();
        }
    }

    /**
     * When adult content is not enabled, removes from the list every item whose id belongs to any
     * adult category. An item that also appears in a normal category is removed as well, because
     * matching is by id.
     */
    public final void removeLockedItems(ArrayList items) {
        if (!AccessPolicy.adultEnabled && this.categories != null) {
            HashSet ids = new HashSet();
            Iterator categoryIter = this.categories.iterator();
            while (categoryIter.hasNext()) {
                Category category = (Category) categoryIter.next();
                if (AccessPolicy.isAdultCategory(category.name)) {
                    Iterator itemIter = category.items.iterator();
                    while (itemIter.hasNext()) {
                        ContentItem item = (ContentItem) itemIter.next();
                        ids.add(item.id);
                    }
                }
            }
            // An empty id set skips the pass over the list.
            if (!ids.isEmpty()) {
                ListUtils.removeMatching(items, new FilterComparator(0, ids));
            }
        }
    }

    /**
     * Returns the categories the user may see, in their loaded order, minus names hidden in
     * settings. Adult categories move to the end and are dropped entirely under a parental lock or
     * when the adult category preference is off. Before categories load, it returns an empty list.
     */
    public final ArrayList getVisibleCategories() {
        ArrayList visible = new ArrayList();
        if (this.categories == null) {
            return visible;
        }
        final WorkspaceActivity activity = this.activity;
        Set hiddenCategories = activity.settings.hiddenCategories(this.contentType);
        ArrayList adult = new ArrayList();
        Iterator iter = this.categories.iterator();
        while (iter.hasNext()) {
            Category category = (Category) iter.next();
            if (!hiddenCategories.contains(category.name)) {
                if (AccessPolicy.isAdultCategory(category.name)) {
                    if (activity.contentFilter.parentalLock == null && activity.settings.prefs.getBoolean("adult_category_visible", true)) {
                        adult.add(category);
                    }
                } else {
                    visible.add(category);
                }
            }
        }
        visible.addAll(adult);
        return visible;
    }

    /**
     * Gives a header chip the shared focus listener and key listener used by the sort, rating,
     * scope and refine chips.
     */
    public final void setupFocusHandlers(View view) {
        view.setOnFocusChangeListener(new FocusListener(0, this));
        view.setOnKeyListener(new KeyListener2(this, 1));
    }

    /**
     * Leaves the collapsed mode if it is active; otherwise returns focus to the category list.
     */
    @Override
    public final void handleBack() {
        if (this.panelsHidden) {
            leaveItemsMode();
        } else {
            focusCategoryList();
        }
    }

    @Override
    public final void restoreFocus() {
        focusCategoryList();
    }

    /**
     * Returns true when the back key was used inside the page: to restore hidden panels, or to
     * move from the channel list or the item grid back to the categories. Returns false when there
     * was nothing to do here.
     */
    @Override
    public final boolean handleBackKey() {
        if (this.panelsHidden) {
            leaveItemsMode();
            return true;
        } else if (this.contentType == XtreamContentType.LIVE && this.selectedCategoryId != null && this.channelGrid != null && this.channelGrid.hasFocus()) {
            focusCategoryList();
            return true;
        } else if (this.itemGrid == null || !this.itemGrid.hasFocus() || this.categoryList == null) {
            return false;
        } else {
            focusCategoryList();
            return true;
        }
    }

    /**
     * Hiding detaches from the content filter, cancels the pending refresh, and stops the preview,
     * which also reports the current channel.
     */
    @Override
    public final void onHidden() {
        this.activity.contentFilter.removeListener(this);
        cancelPendingRefresh();
        pausePreview();
    }

    /**
     * Stopping only pauses the player and keeps it prepared, unlike onHidden, which stops it;
     * onShown resumes it with setPlayWhenReady(true).
     */
    @Override
    public final void onStop() {
        this.activity.contentFilter.removeListener(this);
        cancelPendingRefresh();
        if (this.previewView != null && this.previewView.player != null) {
            this.previewView.player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void release() {
        pausePreview();
    }

    /**
     * Handles only key-down events for channel up (166) and channel down (167) while a channel
     * plays. Up moves one row toward the top, so row 4 becomes row 3. At either end nothing
     * changes, but the key is still consumed.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || this.selectedChannel == null || this.channelGrid == null || (keyEvent.getKeyCode() != 166 && keyEvent.getKeyCode() != 167)) {
            return false;
        }
        int index = this.channelAdapter.findPositionById(this.selectedChannel.id) + (keyEvent.getKeyCode() == 166 ? -1 : 1);
        if (index >= 0 && index < this.channelAdapter.items.size()) {
            selectChannel((ContentItem) this.channelAdapter.items.get(index));
            this.channelGrid.setSelectedPosition(index);
        }
        return true;
    }

    /**
     * Redraws the cover grid and restarts the selected channel, because onHidden stopped playback.
     */
    @Override
    public final void onResume() {
        if (this.itemAdapter != null) {
            this.itemAdapter.notifyDataChanged();
        }
        if (this.previewView != null && this.selectedChannel != null) {
            this.previewView.startPlayback(this.activity.buildStreamUrl(this.selectedChannel));
            focusChannelList();
        }
    }

    @Override
    public final void onLeave() {
        pausePreview();
    }

    /**
     * A null query becomes empty. An empty query also ends any category-scoped search, so the next
     * search starts across all categories again.
     */
    @Override
    public final void onSearch(String str) {
        boolean z = false;
        String q = str == null ? "" : str.trim();
        this.query = q;
        if (this.query.isEmpty()) {
            z = true;
        }
        if (z) {
            this.onlyInCategory = false;
        }
        refreshItems(false);
    }

    /**
     * Registers with the content filter again (onHidden and onStop remove it) and re-hides the
     * category panel if the page was left in collapsed mode. On first show, cached categories
     * display at once while a load runs; later shows only resume the preview.
     */
    @Override
    public final void onShown() {
        final WorkspaceActivity activity = this.activity;
        activity.contentFilter.addListener(this);
        if (this.panelsHidden && this.contentType != XtreamContentType.LIVE && this.categoryPanel != null && this.categoryPanel.getParent() != null) {
            ((View) this.categoryPanel.getParent()).setVisibility(8);
            activity.setOverlayHidden(true);
        }
        if (this.categories == null) {
            List cached = activity.contentFilter.getItems(this.contentType);
            if (cached != null) {
                setCategories(cached);
            }
            // Runs even when cached data was used. The false argument and this listener are passed
            // to load, which later reports through onChannelsLoaded or onChannelsFailed.
            activity.contentFilter.load(this.contentType, false, this);
        } else if (this.previewView != null && this.previewView.player != null) {
            this.previewView.player.setPlayWhenReady(true);
        }
    }

    /**
     * True only while the preview player exists and is actually playing.
     */
    @Override
    public final boolean isPreviewPlaying() {
        return this.previewView != null && this.previewView.player != null && this.previewView.player.isPlaying();
    }

    /**
     * Before categories load, focus goes to this page's navigation button. After that, the first
     * available target wins: the channel list, a non-empty item grid, then the category list.
     */
    @Override
    public final void requestInitialFocus() {
        if (!this.categoriesLoaded) {
            View view = (View) this.activity.navButtons.get(getPageType());
            if (view != null) {
                view.requestFocus();
            }
        } else {
            if (this.channelLayout != null && this.channelLayout.getParent() != null && this.channelGrid != null) {
                this.channelGrid.requestFocus();
                return;
            }
            if (this.itemGrid != null && this.itemAdapter != null && this.itemAdapter.items.size() > 0) {
                this.itemGrid.requestFocus();
                return;
            }
            if (this.categoryList != null) {
                this.categoryList.requestFocus();
            }
        }
    }

    /**
     * Series and movie pages name their own search scope; live pages use the base hint.
     */
    @Override
    public final String getSearchHint() {
        if (this.contentType == XtreamContentType.SERIES) {
            return LocaleFlags.arabic ? "ابحث في كل المسلسلات" : "Search all series";
        } else if (this.contentType == XtreamContentType.MOVIE) {
            return LocaleFlags.arabic ? "ابحث في كل الأفلام" : "Search all movies";
        } else {
            return super.getSearchHint();
        }
    }

    @Override
    public final String getSearchQuery() {
        return this.query;
    }

    /**
     * Live titles always name the selected category, for example "Live TV / News". Other types
     * name the category only for a category-scoped search, because an all-category search lists
     * items from every category.
     */
    @Override
    public final String getTitle() {
        if (this.contentType == XtreamContentType.LIVE) {
            Category selected = getSelectedCategory();
            StringBuilder append = new StringBuilder().append(getSectionLabel()).append(" / ");
            return append.append(selected == null ? LocaleFlags.arabic ? "كل العناصر" : "All items" : selected.name).toString();
        }
        Category selected2 = getSelectedCategory();
        if (this.onlyInCategory && selected2 != null) {
            return getSectionLabel() + " / " + selected2.name;
        }
        return getSectionLabel() + " / " + (LocaleFlags.arabic ? "كل العناصر" : "All items");
    }
}
