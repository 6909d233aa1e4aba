/*
 * Builds a scrolling page with up to three horizontal rails of recent Movies, Live TV and Series,
 * in that order, each taken from the workspace's contentFilter. createView creates the container
 * and calls refresh, which clears it and rebuilds one section per content type that still has
 * items. While the page is shown it listens to contentFilter, and each content load triggers a
 * rebuild unless the container holds focus. onShown asks contentFilter to load any of the three
 * types not yet in loadedTypes, and onHidden removes the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyAddedSection extends BasePage implements SectionListener {
    public RecentlyAddedSection(WorkspaceActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final WorkspaceActivity activity;
    /**
     * Rail of the first section actually added, used for initial focus. Stays null when every type
     * is empty.
     */
    public RailView firstList;

    @Override
    public final PageType getPageType() {
        return PageType.RECENTLY_ADDED;
    }

    /**
     * Adds nothing when the processed list is empty, so the header, rail and empty state never
     * show a zero count.
     */
    public final void addSection(String title, XtreamContentType type, String actionLabel, PageType actionOpen) {
        WorkspaceActivity activity = this.workspace;
        // Items of the given type pass through newestFirst, then AccessPolicy.filterAllowed, then
        // limit with 30, so any ordering is fixed before filtering and capping.
        ArrayList items = ContentFilter.limit(30, AccessPolicy.filterAllowed(activity, ContentFilter.newestFirst(activity.contentFilter.getItems(type))));
        if (!items.isEmpty()) {
            activity = this.activity;
            LinearLayout section = UiStyles.createVerticalLayout(activity);
            section.setClipChildren(false);
            LinearLayout header = WidgetFactory.createRailHeader(activity, title, items.size(), actionLabel, new DispatchRunnable(8, this, actionOpen));
            LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, params, 3.0f, 14.0f, 0.0f, 14.0f);
            section.addView(header, params);

            RailView rail = WidgetFactory.createRailView(activity);
            // The same list feeds both the header count and the adapter, so the two always match.
            ContentListAdapter adapter = new ContentListAdapter(activity, 2, UiStyles.dpToPx(activity, 172.0f), new Refresher(21, this));
            adapter.setItems(items);
            rail.setAdapter(adapter);
            // live channel cards are shorter than movie and series cards
            int cardHeight = type == XtreamContentType.LIVE ? Math.round(96.276726f) : 258;
            // The extra 70 dp is added to the card height, so a live rail gets 96 + 70 = 166 dp
            // and the other types get 258 + 70 = 328 dp.
            int railHeight = cardHeight + 70;
            section.addView(rail, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, railHeight)));
            ViewGroup parent = this.sectionContainer;
            LinearLayout.LayoutParams sectionParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, sectionParams, 0.0f, 18.0f, 0.0f, 0.0f);
            parent.addView(section, sectionParams);

            // Only the first section added sets this, because refresh nulls it before rebuilding.
            if (this.firstList == null) {
                this.firstList = rail;
            }
        }
    }

    public LinearLayout sectionContainer;

    /**
     * Needs createView to have run first, since sectionContainer is dereferenced without a null
     * check.
     */
    public final void refresh() {
        this.sectionContainer.removeAllViews();
        this.firstList = null;

        {
            String title = LocaleFlags.r ? "الأفلام" : "Movies";
            XtreamContentType type = XtreamContentType.MOVIE;
            String actionOpen = LocaleFlags.r ? "تصفح كل الأفلام" : "Browse all movies";
            PageType actionOpenPage = PageType.VOD;
            addSection(title, type, actionOpen, actionOpenPage);
        }
        {
            String title = LocaleFlags.r ? "القنوات" : "Live TV";
            XtreamContentType type = XtreamContentType.LIVE;
            String actionOpen = LocaleFlags.r ? "تصفح كل القنوات" : "Browse all live TV";
            PageType actionOpenPage = PageType.LIVE;
            addSection(title, type, actionOpen, actionOpenPage);
        }
        {
            String title = LocaleFlags.r ? "المسلسلات" : "Series";
            XtreamContentType type = XtreamContentType.SERIES;
            String actionOpen = LocaleFlags.r ? "تصفح كل المسلسلات" : "Browse all series";
            PageType actionOpenPage = PageType.SERIES;
            addSection(title, type, actionOpen, actionOpenPage);
        }

        // Zero children means all three addSection calls found no items, so the empty-state view
        // takes their place.
        if (this.sectionContainer.getChildCount() == 0) {
            ViewGroup host = this.sectionContainer;
            String heading = LocaleFlags.r ? "لا جديد بعد" : "Nothing new yet";
            String subtitle = LocaleFlags.r ? "تظهر هنا العناوين المضافة حديثًا بعد تحميل الاشتراك." : "Recently added titles appear here once the playlist has loaded.";
            LinearLayout empty = WidgetFactory.createEmptyState(this.activity, "new_releases", heading, subtitle);
            LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(this.activity, params, 0.0f, 80.0f, 0.0f, 0.0f);
            host.addView(empty, params);

        }
    }

    @Override
    public final void onChannelsFailed(XtreamContentType type) {
    }

    @Override
    public final void onChannelsLoaded(XtreamContentType type, List items, boolean fromCache) {
        // The null check covers loads that finish before createView has run. A focused container
        // is left alone, because removeAllViews would discard the view holding focus, and that
        // load's result is not shown until a later refresh.
        if (this.sectionContainer != null && !this.sectionContainer.hasFocus()) {
            refresh();
        }
    }

    @Override
    public final View createView() {
        WorkspaceActivity activity = this.activity;
        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setClipChildren(false);
        LinearLayout root = UiStyles.createVerticalLayout(activity);
        root.setClipChildren(false);
        UiStyles.setPaddingDp(root, 28.0f, 24.0f, 28.0f, 28.0f);
        String headerTitle = LocaleFlags.r ? "أُضيف حديثًا" : "Recently added";
        float headerTextSize = 24.0f;
        View header = UiStyles.createText(activity, headerTitle, headerTextSize, UiStyles.weightBold, UiStyles.colorLight);
        root.addView(header);

        this.sectionContainer = UiStyles.createVerticalLayout(activity);
        this.sectionContainer.setClipChildren(false);
        ViewGroup parent = this.sectionContainer;
        LinearLayout.LayoutParams sectionParams = UiStyles.createMatchWrapParams();
        root.addView(parent, sectionParams);

        // Width matches the scroll view and height wraps the content, so the column grows with its
        // sections and scrolls vertically.
        scroll.addView(root, new FrameLayout.LayoutParams(-1, -2));
        // Fills the sections from data already in contentFilter; later loads arrive through
        // onChannelsLoaded.
        refresh();

        return scroll;
    }

    @Override
    public final void onHidden() {
        // Paired with addListener in onShown, so a hidden page stops rebuilding on loads.
        this.workspace.contentFilter.removeListener(this);
    }

    @Override
    public final void onShown() {
        WorkspaceActivity workspace = this.workspace;
        workspace.contentFilter.addListener(this);
        XtreamContentType[] types = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.LIVE, XtreamContentType.SERIES};
        for (int i = 0; i < 3; i++) {
            XtreamContentType type = types[i];
            // Only types not already in loadedTypes are requested, so showing the page again does
            // not reload data that has already arrived.
            if (!workspace.contentFilter.loadedTypes.containsKey(type)) {
                workspace.contentFilter.load(type, false, this);
            }
        }

    }

    @Override
    public final void requestInitialFocus() {
        // Does nothing when no section was added, for example while the empty state is showing.
        if (this.firstList != null) {
            this.firstList.requestFocus();
        }
    }

    @Override
    public final String getSearchHint() {
        return LocaleFlags.r ? "تصفية هذا القسم..." : "Filter this section...";
    }

    @Override
    public final String getTitle() {
        return LocaleFlags.r ? "أُضيف حديثًا" : "Recently added";
    }
}
