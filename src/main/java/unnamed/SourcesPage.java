/*
 * Builds the Sources page of the workspace. It has a header with a playlist count and a sort
 * button, a content area showing the one Xtream playlist the host may hold, and a category view of
 * type filters. createView must run first, because it creates the count badge and the content
 * container that applyFilter fills. applyFilter runs again on each search and decides both what is
 * shown and which view takes initial focus. The sourceFilter field starts at "all"; it decides
 * whether the playlist card can appear and which filter row is highlighted.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class SourcesPage extends BasePage {

    /**
     * Used to build views; playlist data is read from the inherited host instead.
     */
    public final WorkspaceActivity activity;
    /**
     * Null until createView runs; applyFilter returns early while it is null.
     */
    public LinearLayout contentContainer;
    /**
     * Target of requestInitialFocus. applyFilter clears it and then sets it to either the
     * empty-state button or the card's play button.
     */
    public View focusView;
    /**
     * Only "all" and "xtream" let the playlist card appear; any other value makes applyFilter show
     * the empty state.
     */
    public String sourceFilter = "all";
    /**
     * Created in createView before contentContainer, so applyFilter can rely on it once
     * contentContainer is non-null.
     */
    public TextView countText;

    public SourcesPage(WorkspaceActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final PageType getPageType() {
        return PageType.SOURCES;
    }

    @Override
    public final String getTitle() {
        return LocaleFlags.isArabic ? "" : "Sources";
    }

    @Override
    public final View createView() {
        WorkspaceActivity activity = this.activity;
        LinearLayout root = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(root, 16, 6, 26, 16);

        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        header.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "كل الاشتراكات" : "All Playlists", 15.2f, UiStyles.weightSemiBold, UiStyles.colorError));
        // The badge text is filled in later by applyFilter, not here.
        countText = UiStyles.createBadge(activity, UiStyles.colorWarning);
        LinearLayout.LayoutParams countParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, countParams, 10, 0, 0, 0);
        header.addView(countText, countParams);
        header.addView(UiStyles.createSpacer(activity));

        LinearLayout sortButton = UiStyles.createHorizontalLayout(activity);
        // A pill-shaped button, since the radius is 9999. The two bordered drawables differ only
        // in fill, transparent or the accent at 12% alpha, and are swapped by focus state.
        sortButton.setBackground(UiStyles.createFocusStateDrawable(
                UiStyles.createBorderedDrawable(activity, 0, 9999, 1, UiStyles.colorCard),
                UiStyles.createBorderedDrawable(activity, UiStyles.withAlpha(0xFFABC7FF, 0.12f), 9999, 1, UiStyles.colorCard)));
        UiStyles.setPaddingDp(sortButton, 17, 0, 24, 0);
        UiStyles.applyFocusStyle(sortButton, 9999);
        TextView sortIcon = UiStyles.createIconView(activity, "sort", 18, 0xFFABC7FF);
        LinearLayout.LayoutParams sortParams = UiStyles.createLayoutParams(activity, 18, 18);
        UiStyles.applyMargins(activity, sortParams, 0, 0, 10, 0);
        sortButton.addView(sortIcon, sortParams);
        LinearLayout.LayoutParams arrowParams = UiStyles.createLayoutParams(activity, 18, 18);
        UiStyles.applyMargins(activity, arrowParams, 0, 0, 12, 0);
        sortButton.addView(UiStyles.createIconView(activity, "arrow_drop_down", 18, 0xFFABC7FF), arrowParams);
        sortButton.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "تاريخ الإضافة (الأحدث أولًا)" : "Date added (Newest first)", 13.6f, UiStyles.weightMedium, 0xFFABC7FF));
        // Listener code 0 marks the sort button; the card's four actions use codes 1 to 4 with the
        // same listener class.
        sortButton.setOnClickListener(new WorkspaceMenuClickListener(this, 0));
        header.addView(sortButton, UiStyles.createLayoutParams(activity, -2, 40));
        // The header spans the full width (-1 is MATCH_PARENT) at a fixed 52dp height.
        root.addView(header, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 52)));

        contentContainer = UiStyles.createVerticalLayout(activity);
        LinearLayout.LayoutParams contentParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, contentParams, 0, 10, 0, 0);
        root.addView(contentContainer, contentParams);
        // Fills the content with an empty query. This must come after contentContainer and
        // countText are assigned, or applyFilter would return early or fail on setText.
        applyFilter("");
        return root;
    }

    /**
     * Rebuilds the content area for a query. It counts at most one matching playlist and updates
     * the badge, then shows either an empty state with an add button or a card for the playlist,
     * recording which view should take focus.
     */
    public final void applyFilter(String query) {
        if (contentContainer == null) {
            return;
        }
        // Old views and the old focus target are dropped first, so each call starts from an empty
        // container.
        contentContainer.removeAllViews();
        focusView = null;
        // Playlist data comes from the inherited host, while views are built with activity.
        WorkspaceActivity host = this.host;
        // At most one Xtream playlist is shown, and only when the type filter allows it
        int visibleCount = 0;
        if (host.hasPlaylist() && ("all".equals(sourceFilter) || "xtream".equals(sourceFilter))) {
            // A case-insensitive substring test under Locale.ROOT: title "My TV Pack" with query
            // "tv" matches and gives a count of 1. An empty query matches any title.
            boolean match = query.isEmpty()
                    || host.playlistTitle().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
            visibleCount = match ? 1 : 0;
        }
        // The badge text depends on visibleCount, which here can only be 0 or 1.
        countText.setText(LocaleFlags.plural(visibleCount,
                "playlist",
                "playlists",
                "اشتراك واحد",
                "",
                "",
                ""
        ));
        WorkspaceActivity activity = this.activity;
        // The empty state covers both having no playlist and a playlist hidden by the type filter
        // or the query; hasPlaylist picks which message explains it.
        if (visibleCount == 0) {
            ViewGroup empty = WidgetFactory.createEmptyState(
                    activity,
                    "playlist_add",
                    LocaleFlags.isArabic ? "لا اشتراكات هنا" : "No playlists here",
                    host.hasPlaylist()
                            ? LocaleFlags.isArabic ? "لا اشتراك يطابق هذه التصفية." : "No playlist matches this filter."
                            : LocaleFlags.isArabic ? "أضف حساب Xtream للبدء." : "Add an Xtream account to get started.");
            TextView button = host.createPrimaryButton(LocaleFlags.isArabic ? "إضافة اشتراك" : "Add playlist", new AddPlaylistClickListener(this, 0));
            LinearLayout.LayoutParams buttonParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, buttonParams, 0, 20, 0, 0);
            empty.addView(button, buttonParams);
            LinearLayout.LayoutParams emptyParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, emptyParams, 0, 80, 0, 0);
            contentContainer.addView(empty, emptyParams);
            // The add button is the only action here, so it takes initial focus.
            focusView = button;
            return;
        }
        LinearLayout card = UiStyles.createHorizontalLayout(activity);
        card.setBackground(UiStyles.createCardBackground(activity, 8));
        UiStyles.setPaddingDp(card, 12, 8, 10, 8);
        card.setMinimumHeight(UiStyles.dpToPx(activity, 68));

        FrameLayout iconFrame = new FrameLayout(activity);
        TextView cloudIcon = UiStyles.createIconView(activity, "cloud", 24, UiStyles.colorPrimary);
        iconFrame.addView(cloudIcon, new FrameLayout.LayoutParams(
                UiStyles.dpToPx(activity, 24),
                UiStyles.dpToPx(activity, 24)
        ));
        // A green status dot placed at the icon's bottom-end corner, ringed by a 2dp stroke of the
        // primary color at 24% alpha.
        View greenDot = new View(activity);
        GradientDrawable dotFill = UiStyles.createOvalDrawable(0xFF4CAF50);
        dotFill.setStroke(UiStyles.dpToPx(activity, 2), UiStyles.withAlpha(UiStyles.colorPrimary, 0.24f));
        greenDot.setBackground(dotFill);
        iconFrame.addView(greenDot, new FrameLayout.LayoutParams(
                UiStyles.dpToPx(activity, 14),
                UiStyles.dpToPx(activity, 14),
                Gravity.END | Gravity.BOTTOM));
        // Inside this 28x30dp frame the 24dp icon sits at top-start, and the 14dp dot at
        // bottom-end partly overlaps it.
        LinearLayout.LayoutParams iconFrameParams = UiStyles.createLayoutParams(activity, 28, 30);
        UiStyles.applyMargins(activity, iconFrameParams, 1, 0, 8, 0);
        card.addView(iconFrame, iconFrameParams);

        LinearLayout nameGroup = UiStyles.createVerticalLayout(activity);
        nameGroup.addView(UiStyles.createSingleLineText(activity, host.playlistTitle(), 15.36f, UiStyles.weightSemiBold, UiStyles.colorPrimary));
        // The subtitle reads "Xtream | Added: <date> | <owner display name>".
        StringBuilder subBuilder = new StringBuilder().append("Xtream | Added: ");
        // The add time is stored as a millisecond string. A missing or unparsable value falls back
        // to the current time; for example "abc" throws NumberFormatException and today's date is
        // shown.
        String savedTime = host.prefs().getString("source_added_at", "");
        long timestamp;
        try {
            timestamp = savedTime.isEmpty() ? System.currentTimeMillis() : Long.parseLong(savedTime);
        } catch (NumberFormatException e) {
            timestamp = System.currentTimeMillis();
        }
        // Locale.ENGLISH keeps month abbreviations in English whatever the device language is.
        String addedDate = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(timestamp));
        subBuilder.append(addedDate).append(" | ");
        // The display name CategoryMerger derives from the source store's owner host, appended
        // after the date.
        subBuilder.append(CategoryMerger.displayName(host.sourceStore.getOwnerHost()));
        TextView subtitleText = UiStyles.createSingleLineText(activity, subBuilder.toString(), 13.12f, UiStyles.weightRegular, UiStyles.colorPrimary);
        LinearLayout.LayoutParams subParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, subParams, 0, 2, 0, 0);
        nameGroup.addView(subtitleText, subParams);
        // Width 0 with weight 1 gives the name group all the space left after the icon and the
        // action buttons.
        card.addView(nameGroup, new LinearLayout.LayoutParams(0, -2, 1.0f));

        View playBtn = host.createIconButton("play_arrow", 20, LocaleFlags.isArabic ? "فتح الاشتراك" : "Open playlist", new WorkspaceMenuClickListener(this, 1));
        View infoBtn = host.createIconButton("info_outline", 20, LocaleFlags.isArabic ? "معلومات الحساب" : "Account info", new WorkspaceMenuClickListener(this, 2));
        View editBtn = host.createIconButton("edit", 20, LocaleFlags.isArabic ? "تعديل الاشتراك" : "Edit playlist", new WorkspaceMenuClickListener(this, 3));
        View deleteBtn = host.createIconButton("delete", 20, LocaleFlags.isArabic ? "حذف الاشتراك" : "Delete playlist", new WorkspaceMenuClickListener(this, 4));
        View[] actions = new View[] { playBtn, infoBtn, editBtn, deleteBtn };
        for (View action : actions) {
            // Relies on createIconButton returning a FrameLayout whose first child is the icon
            // TextView; any other structure throws ClassCastException here.
            TextView actionIcon = (TextView) ((FrameLayout) action).getChildAt(0);
            actionIcon.setTextColor(UiStyles.colorPrimary);
            LinearLayout.LayoutParams actionParams = UiStyles.createLayoutParams(activity, 36, 36);
            UiStyles.applyMargins(activity, actionParams, 0, 0, 2, 0);
            card.addView(action, actionParams);
        }
        // Play is the card's first action and becomes the initial focus target.
        focusView = playBtn;
        contentContainer.addView(card);
    }

    @Override
    public final View createCategoryView() {
        WorkspaceActivity activity = this.activity;
        LinearLayout container = UiStyles.createVerticalLayout(activity);
        LinearLayout titleBlock = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(titleBlock, 6, 4, 0, 0);
        titleBlock.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "" : "Sources", 15.04f, UiStyles.weightSemiBold, UiStyles.colorLight));
        TextView subtitle = UiStyles.createText(activity,
                LocaleFlags.isArabic ? "تصفية الاشتراكات وترتيبها" : "Filter and sort playlists",
                12.48f, UiStyles.weightRegular, UiStyles.colorChipText);
        LinearLayout.LayoutParams subtitleParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, subtitleParams, 0, 4, 0, 0);
        titleBlock.addView(subtitle, subtitleParams);
        container.addView(titleBlock);
        View divider = UiStyles.createColoredView(activity, UiStyles.colorDivider);
        // Math.max keeps the divider at least 1px tall even if the dp conversion gives 0.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Math.max(1, UiStyles.dpToPx(activity, 1)));
        UiStyles.applyMargins(activity, dividerParams, 0, 10, 0, 6);
        container.addView(divider, dividerParams);
        TextView typeLabel = UiStyles.createText(activity, LocaleFlags.arabic ? "" : "TYPE", 11.52f, UiStyles.weightSemiBold, UiStyles.colorChipText);
        typeLabel.setLetterSpacing(0.06f);
        UiStyles.setPaddingDp(typeLabel, 18, 10, 10, 6);
        container.addView(typeLabel);
        CategoryListAdapter adapter = new CategoryListAdapter(activity, true, new FilterRefreshAction(7, this, container));
        // The All and Xtream rows get this flag, which is 1 only when a playlist exists; the M3U
        // and Stalker rows always get 0.
        int enabled = this.host.hasPlaylist() ? 1 : 0;
        ArrayList rows = new ArrayList<>();
        rows.add(new CategoryRow(enabled, "all", LocaleFlags.isArabic ? "" : "All", "layers"));
        rows.add(new CategoryRow(0, "", LocaleFlags.isArabic ? "" : "M3U (local, url, text)", "playlist_play"));
        rows.add(new CategoryRow(enabled, "xtream", "Xtream", "cloud"));
        rows.add(new CategoryRow(0, "stalker", "Stalker", "cast"));
        ArrayList adapterRows = adapter.rows;
        // The adapter's own row list is replaced in place and refreshed before setSelected marks
        // the row whose id matches sourceFilter.
        adapterRows.clear();
        adapterRows.addAll(rows);
        adapter.notifyDataChanged();
        adapter.setSelected(sourceFilter);
        RecyclerView list = WidgetFactory.createGridView(activity, 1, 2, 0);
        UiStyles.setPaddingDp(list, 8, 0, 8, 0);
        list.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the vertical space left below the title block
        // and the label.
        container.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        return container;
    }

    @Override
    public final String getSearchHint() {
        return LocaleFlags.isArabic ? "ابحث في المصادر (كل الاشتراكات)..." : "Search sources (all playlists)...";
    }

    @Override
    public final void onSearch(String query) {
        // A null query becomes empty and surrounding spaces are trimmed, so "  tv " filters the
        // same as "tv".
        applyFilter(query == null ? "" : query.trim());
    }

    @Override
    public final void requestInitialFocus() {
        // focusView is null until applyFilter has built content; in that case the base page's
        // default focus applies.
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            super.requestInitialFocus();
        }
    }
}
