/*
 * Builds a page that lists either favorites (mode 1) or recently viewed items from the activity's
 * stores. It has a title bar, a two-segment scope selector, a clear button, and a grid with an
 * empty-state panel over it. createView must run before reload does anything, because reload
 * returns while the adapter is null. reload gathers live, movie and series items, applies the text
 * filter and swaps the adapter's list; onShown, onResume and onSearch all call it. removeItem
 * updates the store and the visible list together.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The single implementation of both the Favorites and Recently-viewed views:
 * differences are confined to reading/removing the right list. A header
 * selects the card scope (this playlist / all playlists) before the grid.
 */
public final class FavoritesSection extends BasePage {
    /**
     * Background and text colours for the selected scope segment; updateTabColors applies them.
     */
    private static final int SELECTED_BG = 0xFF3E4759;
    private static final int SELECTED_TEXT = 0xFFDAE2F9;

    public final WorkspaceActivity workspace;

    /** 1 for favorites, any other value for recently viewed. */
    public final int mode;

    public ContentListAdapter adapter;
    public KeyGridView gridView;
    public LinearLayout emptyView;
    public LinearLayout tabRow;
    /**
     * Trimmed and never null after onSearch; an empty value means no filtering.
     */
    public String filterText = "";

    /** false = current playlist selected (left), true = all playlists (right). */
    public boolean tabsReversed;

    public FavoritesSection(WorkspaceActivity workspace, int mode) {
        super(workspace);
        this.workspace = workspace;
        this.mode = mode;
    }

    @Override
    public final PageType getPageType() {
        return (mode == 1) ? PageType.FAVORITES : PageType.RECENT;
    }

    @Override
    public final String getTitle() {
        if (mode == 1) {
            return AppSettings2.isArabic ? "المفضلة" : "Global favorites";
        }
        return AppSettings2.isArabic ? "شوهد مؤخرًا" : "Recently viewed";
    }

    @Override
    public final String getSearchHint() {
        return AppSettings2.isArabic ? "تصفية هذا القسم..." : "Filter this section...";
    }

    @Override
    public final void onShown() { reload(); }
    @Override
    public final void onResume() { reload(); }
    @Override
    public final String getSearchQuery() { return filterText; }

    @Override
    public final void onSearch(String s) { this.filterText = (s == null) ? "" : s.trim(); reload(); }

    @Override
    public final void requestInitialFocus() {
        // Focus goes to the grid only when there are items; otherwise it goes to the first scope
        // segment. Before createView both fields are null and nothing gets focus.
        if (adapter != null && adapter.items.size() > 0) gridView.requestFocus();
        else if (tabRow != null) tabRow.getChildAt(0).requestFocus();
    }

    @Override
    public final android.view.View createView() {
        WorkspaceActivity a = workspace;
        LinearLayout panel = UiStyles.createVerticalLayout(a);

        // Title bar
        LinearLayout titleBar = UiStyles.createHorizontalLayout(a);
        UiStyles.setPaddingDp(titleBar, 16, 0, 22, 0);
        TextView title = UiStyles.createText(a, (mode == 1)
                ? (AppSettings2.isArabic ? "المفضلة" : "Favorites")
                : (AppSettings2.isArabic ? "شوهد مؤخرًا" : "Recently viewed"),
                15.04F, UiStyles.weightSemiBold, UiStyles.colorLight);
        titleBar.addView(title);
        titleBar.addView(UiStyles.createSpacer(a));
        // scope selector
        tabRow = UiStyles.createHorizontalLayout(a);
        tabRow.setBackground(UiStyles.createBorderedDrawable(a, Color.TRANSPARENT, 28, 1, UiStyles.colorCard));
        tabRow.setClipToOutline(true);
        LinearLayout.LayoutParams segParams = UiStyles.createLayoutParams(a, 113, 41);
        tabRow.addView(createTab("playlist_play", AppSettings2.isArabic ? "هذا الاشتراك" : "This playlist", false), segParams);
        // 1px vertical divider between the two scope segments
        View segDivider = UiStyles.createColoredView(a, UiStyles.colorCard);
        // Math.max keeps the divider at least 1 px wide even if the dp conversion rounds down to
        // 0.
        tabRow.addView(segDivider, new LinearLayout.LayoutParams(
                Math.max(1, UiStyles.dpToPx(a, 1)), ViewGroup.LayoutParams.MATCH_PARENT));
        tabRow.addView(createTab("public", LocaleFlags.arabic ? "كل الاشتراكات" : "All playlists", true), UiStyles.createLayoutParams(a, 109, 41));

        titleBar.addView(tabRow, UiStyles.createLayoutParams(a, -2, 43));
        String clearTip = (mode == 1)
                ? (AppSettings2.isArabic ? "مسح المفضلة" : "Clear favorites")
                : (AppSettings2.isArabic ? "مسح السجل" : "Clear history");
        ActionClickListener3 clearAction = new ActionClickListener3(1, this);
        FrameLayout clearButton = activity.createIconButton("delete_sweep", 24, clearTip, clearAction);
        LinearLayout.LayoutParams clearParams = UiStyles.createLayoutParams(a, 40, 40);
        UiStyles.applyMargins(a, clearParams, 10, 0, 0, 0);
        titleBar.addView(clearButton, clearParams);
        panel.addView(titleBar, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(a, 66)));

        // Grid (card scale) + empty state
        FrameLayout contentArea = new FrameLayout(a);
        contentArea.setClipChildren(false);
        int screenWidth = a.getResources().getDisplayMetrics().widthPixels;
        // Width left for cards after subtracting 60 and 32 dp. Taking each dpToPx result as equal
        // to its dp argument on a 1280 px screen: available is 1188, columns are
        // (1188+16)/(148+16) = 7, and card width is min(156, (1188-96)/7) = 156.
        int availableWidth = screenWidth - UiStyles.dpToPx(a, 60) - UiStyles.dpToPx(a, 32);
        int spacing = UiStyles.dpToPx(a, 16);
        // Math.max keeps at least one column on a narrow screen, which also keeps the division by
        // columnCount below from dividing by zero.
        int columnCount = Math.max(1, (availableWidth + spacing) / (UiStyles.dpToPx(a, 148) + spacing));
        int cardWidth = Math.min(UiStyles.dpToPx(a, 156), (availableWidth - spacing * (columnCount - 1)) / columnCount);
        adapter = new ContentListAdapter(a, 2, cardWidth, new ContentHelper(this));
        // Only the favorites grid shows per-card actions.
        adapter.showActions = (mode == 1);
        gridView = WidgetFactory.createGridView(a, columnCount, 16, 16);
        gridView.setAdapter(adapter);
        UiStyles.setPaddingDp(gridView, 16, 4, 16, 24);
        // The key handler is given the same column count as the grid.
        gridView.setOnKeyInterceptListener(new KeyActionHandler(gridView, columnCount, null));
        contentArea.addView(gridView, new FrameLayout.LayoutParams(-1, -1));

        // Empty state
        String emptyIcon = (mode == 1) ? "favorite_border" : "history";
        String emptyTitle = (mode == 1)
                ? (AppSettings2.isArabic ? "لا مفضلة بعد" : "No favorites yet")
                : (AppSettings2.isArabic ? "لم تشاهد شيئًا بعد" : "Nothing watched yet");
        String emptyMessage = (mode == 1)
                ? (AppSettings2.isArabic ? "اضغط زر القائمة على أي قناة أو فيلم أو مسلسل لإضافته هنا." : "Press Menu on any channel, movie or series to add it here.")
                : (AppSettings2.isArabic ? "القنوات والأفلام والمسلسلات التي تفتحها ستظهر هنا." : "Channels, movies and series you open will show up here.");
        emptyView = WidgetFactory.createEmptyState(a, emptyIcon, emptyTitle, emptyMessage);
        // Hidden until reload uses the item count to choose between the grid and this panel. Both
        // sit in the same FrameLayout, with the panel drawn above the grid.
        emptyView.setVisibility(View.GONE);
        contentArea.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        // Weight 1 with zero height lets the content area fill whatever the 66 dp title bar
        // leaves.
        panel.addView(contentArea, new LinearLayout.LayoutParams(-1, 0, 1));
        return panel;
    }

    public final LinearLayout createTab(final String iconName, final String label, final boolean reversed) {
        WorkspaceActivity a = workspace;
        LinearLayout tab = UiStyles.createHorizontalLayout(a);
        tab.setGravity(Gravity.CENTER);
        UiStyles.applyFocusStyle(tab, 0.0F);

        TextView icon = UiStyles.createIconView(a, iconName, 18.0F, UiStyles.colorLight);
        TextView text = UiStyles.createText(a, label, 12.0F, UiStyles.weightMedium, UiStyles.colorLight);
        LinearLayout.LayoutParams icParams = UiStyles.createLayoutParams(a, 18, 18);
        UiStyles.applyMargins(a, icParams, 0, 0, 4, 0);

        tab.addView(icon, icParams);
        tab.addView(text);
        // The tag stores the icon and label so updateTabColors can recolour them. It also tells
        // segments apart from the divider, which has no such tag.
        tab.setTag(new TextView[]{icon, text});

        // Each segment's click listener receives that segment's reversed flag: false for this
        // playlist and true for all playlists.
        tab.setOnClickListener(new LayoutModeClick(this, reversed, 0));
        tab.setOnFocusChangeListener(new FocusListener(3, this));
        return tab;
    }

    public final void reload() {
        // Before createView the adapter and views don't exist yet, so reload does nothing.
        if (adapter == null) return;
        updateTabColors();
        List items = new ArrayList();
        for (XtreamContentType kind : new XtreamContentType[]{XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES}) {
            // Items come in live, movie, series order. Live items are left out unless live access
            // is entitled.
            if (kind == XtreamContentType.LIVE && !WorkspaceActivity.isLiveEntitled()) continue;
            // Mode 1 reads favorites; any other mode reads history.
            ContentStore store = (mode == 1) ? activity.favorites : activity.history;
            items.addAll(store.getItems(kind));
        }
        if (!filterText.isEmpty()) {
            List filtered = new ArrayList();
            // Case-insensitive substring match using Locale.ROOT. For example, the filter "news"
            // keeps a title "World NEWS".
            String lower = filterText.toLowerCase(Locale.ROOT);
            for (Object item : items) {
                if (((ContentItem) item).title.toLowerCase(Locale.ROOT).contains(lower)) filtered.add(item);
            }
            items = filtered;
        }
        adapter.setItems(items);
        // An empty result, whether from empty stores or from a filter with no match, shows the
        // empty-state panel instead of the grid.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Persistent selected-state colours. */
    public final void updateTabColors() {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View child = tabRow.getChildAt(i);
            if (!(child.getTag() instanceof TextView[])) continue;
            // Children are 0 = this playlist, 1 = divider (skipped), 2 = all playlists. With
            // tabsReversed false, index 0 gives (false == false) and is selected, while index 2
            // gives (true == false) and is not.
            boolean selected = (i > 0) == tabsReversed;
            // An unselected segment shows the overlay colour only while focused; otherwise it has
            // no background.
            child.setBackgroundColor(selected ? SELECTED_BG
                    : (child.isFocused() ? UiStyles.colorOverlay : Color.TRANSPARENT));
            TextView[] views = (TextView[]) child.getTag();
            for (TextView view : views) view.setTextColor(selected ? SELECTED_TEXT : UiStyles.colorLight);
        }
    }

    /**
     * Static helper that takes the page explicitly. It removes the item by type and id from the
     * store for this mode, then shows a toast.
     */
    public static void removeItem(FavoritesSection host, ContentItem item, int index) {
        int id = item.id;
        XtreamContentType ct = item.type;
        if (host.mode == 1) {
            host.activity.favorites.remove(ct, id);
            host.activity.showToast(LocaleFlags.arabic ? "أُزيل من المفضلة" : "Removed from favorites");
        } else {
            host.activity.history.remove(ct, id);
            host.activity.showToast(LocaleFlags.arabic ? "أُزيل من «شوهد مؤخرًا»" : "Removed from recently viewed");
        }
        // Instant visual feedback : the removed card disappears right away.
        ContentListAdapter a = host.adapter;
        java.util.List items = a.items;
        // With an out-of-range index, the item is still removed from the store, but the visible
        // list stays unchanged until the next reload.
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            a.observers.dispatchItemRangeRemoved(index);
        }
        // Re-checked after removal so that deleting the last card shows the empty panel.
        host.emptyView.setVisibility(host.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
