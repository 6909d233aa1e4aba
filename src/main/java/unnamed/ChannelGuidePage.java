/*
 * Builds a TV program guide page with a category drawer on the left and a GuideView of channel
 * rows on the right. Channel groups come from the activity's content filter, either already cached
 * or through an asynchronous load that calls back onChannelsLoaded. They pass through
 * setGuideData, which rebuilds the category rows and, on its first call only, starts guide
 * resolution through epgLoader. applyFilter then narrows the groups by category, adult access,
 * guide id and search text into rows, and passes them to the GuideView only when the channel order
 * changed. Key handlers move focus between drawer and guide, and release shuts the loaders down,
 * so it must be the last call.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

// Program guide page: categories on the left, channel rows on the right.
public final class ChannelGuidePage extends BasePage implements SectionListener {

    public FrameLayout rootView;
    public LinearLayout categoryList;
    /**
     * Guide grid whose row list is replaced only through setRows in applyFilter; onResume and
     * onKeyEvent also read its rows and selectedRow directly.
     */
    public GuideView channelList;
    public boolean guideReady;
    public TextView statusView;
    public final StreamApi worker = new StreamApi(3);
    public final StreamApi loadPool = new StreamApi(10);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, MMM d", Locale.US);
    public List groups = new ArrayList();
    /**
     * Never read or assigned in the shown code; the note beside it records that guide catch-up
     * plays with no queue.
     */
    public List sourceTag; // the queue a guide catch-up plays with: none
    /**
     * Empty string means every group, which is also the tag of the All channels row, so
     * focusSelectedCategory can find that row.
     */
    public String selectedCategory = "";
    public boolean holdHintShown;
    public boolean defaultCategorySet;
    /**
     * Channels currently shown, in display order; applyFilter compares the new result to this list
     * by id before touching the GuideView.
     */
    public ArrayList rows = new ArrayList();
    /**
     * Starts true; setDrawerOpen is the only place it changes, so it always matches the flag last
     * passed to the activity overlay.
     */
    public boolean drawerOpen = true;
    public boolean attached;
    public boolean guideStarted;
    public boolean refreshing;
    /**
     * Compared in milliseconds against the current time by refreshGuide to throttle non-immediate
     * refreshes.
     */
    public long lastRefreshMillis;
    public String searchQuery = "";
    /**
     * Keyed by a channel's epg id, with a List of Program as value; applyFilter searches it for a
     * programme airing now whose title matches.
     */
    public final HashMap programsByChannel = new HashMap();
    public final ChannelKeyResolver epgLoader;
    public final PreferenceStore preferences;

    public ChannelGuidePage(WorkspaceActivity activity) {
        super(activity);
        epgLoader = new ChannelKeyResolver(activity);
        preferences = new PreferenceStore(activity, 2);
    }

    @Override
    public final PageType getPageType() {
        return PageType.GUIDE;
    }

    @Override
    public final View createView() {
        rootView = new FrameLayout(activity);

        LinearLayout content = UiStyles.createVerticalLayout(activity);
        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        header.addView(UiStyles.createText(activity,
                        LocaleFlags.isArabic ? "دليل البرامج" : "Program Guide",
                        19f, UiStyles.weightSemiBold, UiStyles.colorError),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ManagementController controller = ManagementController.instance;
        // The recordings button appears when no controller instance exists, or when the stored
        // dvr_entitled flag is true; a missing flag also counts as true.
        if (controller == null || controller.prefs.prefs.getBoolean("dvr_entitled", true)) {
            header.addView(activity.createSecondaryButton(
                    LocaleFlags.isArabic ? "التسجيلات المجدولة" : "Scheduled recordings",
                    new RecordingsDialogTask(this, 1)));
        }
        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, headerParams, 4f, 2f, 4f, 8f);
        content.addView(header, headerParams);

        channelList = new GuideView(activity);
        channelList.setListener(new GuideActionListener(this, 1));
        channelList.setOnFocusChangeListener(new FocusChangeDispatcher(4, this));
        // Zero height with weight 1 lets the guide take all vertical space left between header and
        // support bar.
        content.addView(channelList, new LinearLayout.LayoutParams(-1, 0, 1f));

        LinearLayout support = UiStyles.createHorizontalLayout(activity);
        support.setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
        support.setBackgroundColor(0xFF0B1220);
        support.setFocusable(false);
        support.setClickable(false);
        UiStyles.setPaddingDp(support, 16f, 4f, 16f, 5f);
        TextView helpView = UiStyles.createText(activity,
                "Need help? support@novastream.example", 13.5f, UiStyles.weightMedium,
                UiStyles.colorWarning);
        helpView.setSingleLine(true);
        helpView.setFocusable(false);
        support.addView(helpView);
        LinearLayout.LayoutParams supportParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, supportParams, 0f, 2f, 0f, 0f);
        content.addView(support, supportParams);
        rootView.addView(content, new FrameLayout.LayoutParams(-1, -1));
        statusView = UiStyles.createText(activity, "", 15f, UiStyles.weightRegular,
                UiStyles.colorWarning);
        statusView.setGravity(android.view.Gravity.CENTER);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(-1, -1);
        // Added last and sized to match the parent, so the status text is drawn over the whole
        // content; setStatusText hides it with GONE when the text is empty.
        rootView.addView(statusView, statusParams);
        return rootView;
    }

    @Override
    public final View createCategoryView() {
        LinearLayout group = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(group, 6f, 0f, 6f, 0f);
        TextView label = UiStyles.createText(activity,
                LocaleFlags.isArabic ? "الفئات" : "Categories", 15f,
                UiStyles.weightSemiBold, UiStyles.colorLight);
        LinearLayout.LayoutParams labelParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, labelParams, 2f, 4f, 2f, 8f);
        group.addView(label, labelParams);

        categoryList = UiStyles.createVerticalLayout(activity);
        android.widget.ScrollView scroll = new android.widget.ScrollView(activity);
        scroll.setFillViewport(true);
        scroll.addView(categoryList);
        group.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        // categoryList is null until this point, and rebuildCategories returns early while it is
        // null, so groups loaded earlier only get rows here.
        rebuildCategories();
        return group;
    }

    @Override
    public final String getTitle() { return LocaleFlags.isArabic ? "دليل البرامج" : "Program Guide"; }

    @Override
    public final ItemInfo getActionButton() {
        // An action is offered only while the guide exists and has a selected channel; otherwise
        // null is returned.
        return channelList != null && channelList.getSelectedChannel() != null
                ? new GuideActionListener(this, 0)
                : null;
    }

    @Override
    public final boolean hasTitle() {
        return true;
    }

    @Override
    public final void requestInitialFocus() {
        if (channelList != null) channelList.requestFocus();
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int key = event.getKeyCode();
        // Walks up from the focused view through its parents; if any ancestor is the activity's
        // pageContainer, the key is handled as drawer navigation.
        android.view.View focus = activity.getCurrentFocus();
        while (focus != null) {
            if (focus == activity.pageContainer) {
                // Right from the drawer opens it and hands focus to the guide.
                if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    setDrawerOpen(true);
                    if (channelList != null) channelList.requestFocus();
                    return true;
                }
                if (key != KeyEvent.KEYCODE_DPAD_DOWN
                        && key != KeyEvent.KEYCODE_DPAD_UP) return false;
                boolean forward = key == KeyEvent.KEYCODE_DPAD_DOWN;
                if (categoryList == null || categoryList.getChildCount() == 0) return false;
                int count = categoryList.getChildCount();
                int active = -1;
                for (int i = 0; i < count; i++) {
                    if (categoryList.getChildAt(i).hasFocus()) {
                        active = i;
                        break;
                    }
                }
                if (active < 0) return false;
                // Up and down wrap around. With 5 categories, Up from index 0 gives (0 - 1 + 5) %
                // 5 = 4, and Down from 4 gives 5 % 5 = 0.
                int next = forward ? active + 1 : (active - 1 + count);
                next %= count;
                android.view.View target = categoryList.getChildAt(next);
                target.requestFocus();
                // Keeps the focused row about 40dp below the top of the scroll area, clamped at 0
                // so the first rows scroll to the very top.
                if (categoryList.getParent() instanceof android.widget.ScrollView) {
                    ((android.widget.ScrollView) categoryList.getParent()).smoothScrollTo(
                            0, Math.max(0, target.getTop()
                                    - UiStyles.dpToPx(activity, 40f)));
                }
                return true;
            }
            java.lang.Object parent = focus.getParent();
            focus = parent instanceof android.view.View ? (android.view.View) parent : null;
        }
        // Outside the drawer, only a Left press while the guide holds focus is considered;
        // everything else goes back to the caller unhandled.
        if (channelList == null || !channelList.hasFocus()
                || key != KeyEvent.KEYCODE_DPAD_LEFT) {
            return false;
        }
        // Moving left past the first program of the selected row returns to the categories.
        GuideView guide = channelList;
        if (!guide.rows.isEmpty() && guide.programsByRow.containsKey(guide.selectedRow)
                && guide.focusedProgramIndex(guide.selectedRow) < 0) {
            if (drawerOpen) setDrawerOpen(false);
            focusSelectedCategory();
            return true;
        }
        return false;
    }

    @Override
    public final String getSearchHint() {
        return LocaleFlags.isArabic
                ? "ابحث عن قناة أو ما يُعرض الآن..."
                : "Search channels or what's on now...";
    }

    @Override
    public final String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public final void onSearch(String query) {
        // A null query becomes empty, and surrounding spaces are trimmed before filtering, so "  "
        // shows every channel again.
        searchQuery = query == null ? "" : query.trim();
        applyFilter();
    }

    @Override
    public final void onSearchSubmitted(String query) {
        // Only a trimmed query of three or more characters opens the full search page. For
        // example, "ab " trims to "ab" with length 2, so it only filters the guide in place.
        if (query != null && query.trim().length() >= 3) {
            SearchScreen page = new SearchScreen(activity);
            page.query = query.trim();
            activity.pushPage(page);
        } else {
            onSearch(query);
        }
    }

    @Override
    public final void onShown() {
        setDrawerOpen(true);
        // Registers before asking for a load so that the onChannelsLoaded or onChannelsFailed
        // callback reaches this page.
        activity.contentFilter.addListener(this);
        List groups = activity.contentFilter.getItems(XtreamContentType.LIVE);
        // With no cached live groups, a loading message is shown and a background load is
        // requested with this page as listener; otherwise the cached groups are applied at once.
        if (groups == null || groups.isEmpty()) {
            setStatusText(LocaleFlags.isArabic ? "جارٍ تحميل القنوات…" : "Loading channels…");
            activity.contentFilter.load(XtreamContentType.LIVE, false, this);
        } else {
            setGuideData(groups);
        }
        if (channelList != null) channelList.resetToNow();
        // A non-immediate refresh is subject to the ten-minute throttle in refreshGuide, so
        // showing the page repeatedly does not reload the guide each time.
        refreshGuide(false);
    }

    @Override
    public final void onResume() {
        // Does nothing until setGuideData has started the guide at least once.
        if (channelList == null || !guideStarted) return;
        int target = activity.lastPlayedChannelId;
        // Reselects the row of the last played channel when its id is positive and found among the
        // guide rows; the first matching row wins.
        if (target > 0) {
            for (int i = 0; i < channelList.rows.size(); i++) {
                if (((ContentItem) channelList.rows.get(i)).id == target) {
                    channelList.selectedRow = i;
                    channelList.updateSelection();
                    channelList.invalidate();
                    break;
                }
            }
        }
        channelList.resetToNow();
        // Immediate refresh skips the ten-minute throttle but is still blocked while a refresh is
        // running or the page is not attached.
        refreshGuide(true);
    }

    @Override
    public final void onContentFocused() {
        if (!drawerOpen) setDrawerOpen(true);
    }

    @Override
    public final void onHidden() {
        if (drawerOpen) setDrawerOpen(false);
        focusSelectedCategory();
    }

    @Override
    public final void handleBack() {
        // With the drawer closed, Back first tries to focus the selected category; only when that
        // focus request fails does focus go to the guide.
        if (!drawerOpen && focusSelectedCategory()) return;
        requestInitialFocus();
    }

    @Override
    public final void onStop() {
        activity.contentFilter.removeListener(this);
    }

    @Override
    public final void release() {
        // After shutdownNow the executors reject new tasks, so release must follow every other
        // call that can start loading, such as openProgramInfo on a cache miss.
        activity.contentFilter.removeListener(this);
        ((ExecutorService) epgLoader.executor).shutdownNow();
        ((Handler) epgLoader.handler).removeCallbacksAndMessages(null);
        ((LruCache) epgLoader.cache).evictAll();
        worker.executor.shutdownNow();
        worker.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onChannelsLoaded(XtreamContentType type, List groups, boolean live) {
        // Only non-empty live results are applied, so an empty live result leaves the current
        // status text and guide unchanged.
        if (type == XtreamContentType.LIVE && groups != null && !groups.isEmpty()) {
            setGuideData(groups);
        }
    }

    @Override
    public final void onChannelsFailed(XtreamContentType type) {
        // A failure is reported only before the guide has started; later failures keep the guide
        // that is already shown.
        if (type == XtreamContentType.LIVE && !guideStarted) {
            setStatusText(LocaleFlags.isArabic
                    ? "تعذر تحميل القنوات. تحقق من الاتصال وأعد فتح الصفحة."
                    : "Channels couldn't load. Check the connection and reopen this page.");
        }
    }

    public final void setDrawerOpen(boolean open) {
        drawerOpen = open;
        // The same flag is passed on, so opening the drawer sets the activity overlay hidden and
        // closing it shows the overlay.
        activity.setOverlayHidden(open);
    }

    /**
     * Focuses the row whose tag equals selectedCategory, falling back to the first child when none
     * matches; the lock row has no tag and is never matched. Returns whether the focus request
     * succeeded.
     */
    public final boolean focusSelectedCategory() {
        if (categoryList == null || categoryList.getChildCount() == 0) return false;
        android.view.View target = categoryList.getChildAt(0);
        for (int i = 0; i < categoryList.getChildCount(); i++) {
            android.view.View candidate = categoryList.getChildAt(i);
            if (candidate.getTag() != null && selectedCategory.equals(candidate.getTag())) {
                target = candidate;
                break;
            }
        }
        return target.requestFocus();
    }

    public final void setStatusText(String text) {
        if (statusView == null) return;
        statusView.setText(text);
        statusView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void setGuideData(List groups) {
        this.groups = groups;
        // While defaultCategorySet is false, a group named exactly "Entertainment" becomes the
        // selection; when no such group exists, the selection is left as it is.
        if (!defaultCategorySet) {
            for (int i = 0; i < groups.size(); i++) {
                if ("Entertainment".equals(((Category) groups.get(i)).name)) {
                    selectedCategory = "Entertainment";
                    break;
                }
            }
        }
        // Categories are rebuilt on every call; only the first call goes on to start the guide,
        // and later calls just refilter.
        rebuildCategories();
        if (guideStarted) {
            applyFilter();
            return;
        }
        // Set before the key lookup, so a source with no key shows its notice once and later calls
        // never try the lookup again.
        guideStarted = true;
        String playlistKey = ChannelKeyResolver.keyFor(activity.sourceStore.getOwnerHost());
        if (playlistKey == null) {
            setStatusText(LocaleFlags.isArabic
                    ? "الدليل الكامل متاح على مصادر Nova Stream."
                    : "The full guide is available on Nova Stream sources.");
            return;
        }
        setStatusText(LocaleFlags.isArabic ? "جارٍ تحميل الدليل…" : "Loading guide…");
        epgLoader.resolve(playlistKey, new GuideActionListener(this, 3));
    }

    public final void refreshGuide(boolean immediate) {
        if (!attached || refreshing) return;
        long now = System.currentTimeMillis();
        // Skips a non-immediate refresh within ten minutes (600,000 ms) of lastRefreshMillis. For
        // example, last refresh at 1,000,000 ms and now 1,300,000 ms gives 300,000 ms, so nothing
        // happens.
        if (!immediate && now - lastRefreshMillis < 10 * 60 * 1000L) return;
        String playlistKey = ChannelKeyResolver.keyFor(activity.sourceStore.getOwnerHost());
        if (playlistKey == null) return;
        // Set before resolve starts, so a second call cannot start a parallel refresh while this
        // one is in progress.
        refreshing = true;
        epgLoader.resolve(playlistKey, new GuideActionListener(this, 2));
    }

    public final void applyFilter() {
        // A LinkedHashMap keyed by channel id keeps the first-seen order across groups and drops a
        // channel listed in several groups after its first appearance.
        LinkedHashMap channels = new LinkedHashMap();
        for (int i = 0; i < groups.size(); i++) {
            Category group = (Category) groups.get(i);
            if (AccessPolicy.isAdultCategory(group.name)
                    && !AccessPolicy.adultEnabled) continue;
            if (!selectedCategory.isEmpty() && !selectedCategory.equals(group.name)) continue;
            for (int j = 0; j < group.items.size(); j++) {
                ContentItem item = (ContentItem) group.items.get(j);
                // Channels without an epg id are left out because they have no guide data to show.
                if (item.epg.isEmpty() || channels.containsKey(item.id)) continue;
                channels.put(item.id, item);
            }
        }
        ArrayList filtered = new ArrayList(channels.values());
        if (!searchQuery.isEmpty()) {
            String needle = searchQuery.toLowerCase(Locale.US);
            // Programme times are compared in seconds, so the current time in milliseconds is
            // divided by 1000.
            long now = System.currentTimeMillis() / 1000L;
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked.
            for (int i = filtered.size() - 1; i >= 0; i--) {
                ContentItem channel = (ContentItem) filtered.get(i);
                // A channel stays if its title contains the text, ignoring case; otherwise it
                // stays only if a programme airing now has a matching title.
                if (channel.title != null
                        && channel.title.toLowerCase(Locale.US).contains(needle)) continue;
                List programs = (List) programsByChannel.get(channel.epg);
                boolean matchesProgram = false;
                if (programs != null) {
                    for (int programIndex = 0; programIndex < programs.size(); programIndex++) {
                        Program program = (Program) programs.get(programIndex);
                        if (program.isAiringAt(now) && program.title != null
                                && program.title.toLowerCase(Locale.US).contains(needle)) {
                            matchesProgram = true;
                            break;
                        }
                    }
                }
                if (!matchesProgram) filtered.remove(i);
            }
        }
        // sameOrder is true only when the sizes match and every position holds the same id, so a
        // change in content or order both count as different.
        boolean sameOrder = filtered.size() == rows.size();
        if (sameOrder) {
            for (int i = 0; i < filtered.size(); i++) {
                if (((ContentItem) filtered.get(i)).id != ((ContentItem) rows.get(i)).id) {
                    sameOrder = false;
                    break;
                }
            }
        }
        rows = filtered;
        // rows is updated even while detached, but the status text and guide views are only
        // touched when attached.
        if (!attached) return;
        setStatusText(filtered.isEmpty()
                ? (!searchQuery.isEmpty()
                        ? (LocaleFlags.isArabic
                                ? "لا توجد قنوات مطابقة لبحثك."
                                : "No channels match your search.")
                        : (LocaleFlags.isArabic
                                ? "لا توجد قنوات ببيانات دليل في هذه الفئة."
                                : "No channels with guide data in this category."))
                : "");
        // The guide gets new rows only when the channel list changed, so a refilter with the same
        // result keeps the guide's state; favourites are refreshed every time.
        if (!sameOrder) channelList.setRows(rows);
        channelList.setFavoriteChannelIds(activity.favorites.getIds(XtreamContentType.LIVE));
    }

    public final void rebuildCategories() {
        if (categoryList == null) return;
        categoryList.removeAllViews();
        boolean hasAdultCategory = false;
        for (int i = 0; i < groups.size(); i++) {
            Category group = (Category) groups.get(i);
            // Adult groups are recorded for the lock row but get their own row only when adult
            // access is enabled.
            if (AccessPolicy.isAdultCategory(group.name)) {
                hasAdultCategory = true;
                if (!AccessPolicy.adultEnabled) continue;
            }
            int count = 0;
            for (int j = 0; j < group.items.size(); j++) {
                if (!((ContentItem) group.items.get(j)).epg.isEmpty()) count++;
            }
            // Groups with no channel that has an epg id get no row.
            if (count > 0) addCategoryRow(group.name, group.name, count);
        }
        // The lock row shows when an adult group exists, or when the user is premium, kids mode is
        // off, the adult_category_visible setting is on (true when missing) and the owner host has
        // a key.
        boolean showAdultRow = hasAdultCategory || (WorkspaceActivity.getIsPremium()
                && !activity.kidsMode.isActive()
                && activity.settings.prefs.getBoolean("adult_category_visible", true)
                && ChannelKeyResolver.findKey(activity.sourceStore.getOwnerHost()) != null);
        // Shown only while adult access is off and the user is premium; the listener mode depends
        // on whether an adult group exists in the data.
        if (showAdultRow && !AccessPolicy.adultEnabled && WorkspaceActivity.getIsPremium()) {
            String adultName = "Adult";
            TextView adultRow = UiStyles.createText(activity,
                    "\ud83d\udd12 ".concat(adultName), 13.5f, UiStyles.weightRegular,
                    UiStyles.colorLight);
            UiStyles.setPaddingDp(adultRow, 10f, 9f, 10f, 9f);
            adultRow.setBackground(UiStyles.createFocusStateDrawable(
                    UiStyles.createRoundedDrawable(activity, Color.TRANSPARENT, 10f),
                    UiStyles.createRoundedDrawable(activity, 0xFF2B4A7A, 10f)));
            UiStyles.applyFocusStyle(adultRow, 10f);
            if (hasAdultCategory) {
                adultRow.setOnClickListener(new AdultToggleListener(this, 0));
            } else {
                adultRow.setOnClickListener(new AdultToggleListener(this, 1));
            }
            LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, params, 0f, 1f, 0f, 1f);
            categoryList.addView(adultRow, params);
        }
        String allLabel = LocaleFlags.isArabic ? "كل القنوات" : "All channels";
        List list = groups;
        java.util.Map seen = new java.util.LinkedHashMap();
        int total = 0;
        // The total counts distinct channel ids that have an epg id across every group, adult
        // groups included, and ignores the selected category.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            for (ContentItem channel : (List<ContentItem>) category.items) {
                String epgId = channel.epg;
                int id = channel.id;
                if (epgId.isEmpty() || seen.containsKey(id)) continue;
                seen.put(id, java.lang.Boolean.TRUE);
                total++;
            }
        }
        // Added last, so All channels sits below every category and lock row; its empty tag
        // matches the empty selectedCategory.
        addCategoryRow("", allLabel, total);
    }

    public final void addCategoryRow(String name, String label, int channels) {
        // Label and channel count joined by a middle dot, as in "News  ·  12".
        String text = label + "  ·  " + channels;
        TextView row = UiStyles.createText(activity, text, 13.5f, UiStyles.weightRegular,
                name.equals(selectedCategory) ? 0xFFABC7FF : UiStyles.colorLight);
        // The tag holds the category name that focusSelectedCategory matches against
        // selectedCategory.
        row.setTag(name);
        UiStyles.setPaddingDp(row, 10f, 9f, 10f, 9f);
        row.setBackground(UiStyles.createFocusStateDrawable(
                UiStyles.createRoundedDrawable(activity,
                        name.equals(selectedCategory)
                                ? 0xFF22314F : Color.TRANSPARENT, 10f),
                UiStyles.createRoundedDrawable(activity, 0xFF2B4A7A, 10f)));
        UiStyles.applyFocusStyle(row, 10f);
        row.setOnClickListener(new ClickDispatcher(3, this, name));
        LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, params, 0f, 1f, 0f, 1f);
        categoryList.addView(row, params);
    }

    public static void openProgramInfo(ChannelGuidePage page, int channelIndex) {
        // Returns without work when the page is detached or the index falls outside the current
        // rows.
        if (!page.attached || channelIndex < 0 || channelIndex >= page.rows.size()) return;
        ContentItem channel = (ContentItem) page.rows.get(channelIndex);
        ChannelKeyResolver loader = page.epgLoader;
        String epgId = channel.epg;
        StoreCallback callback = new StoreCallback(page, channel, channelIndex);
        // Serve cached programs directly; otherwise load them in the background.
        List cached = (List) ((LruCache) loader.cache).get(epgId);
        if (cached != null) {
            callback.onLoaded(cached);
            return;
        }
        ((ExecutorService) loader.executor).execute(new TaskDispatcher(loader, epgId, callback, 11));
    }

    public final ContentItem findLiveChannel(ContentItem channel) {
        // A live channel is returned unchanged; otherwise the first live channel with the same epg
        // id is looked up, and null is returned when the id is empty, no live list is loaded, or
        // nothing matches.
        if (channel.isLive) return channel;
        String epgId = channel.epg;
        if (epgId == null || epgId.isEmpty()) return null;
        List list = activity.contentFilter.getItems(XtreamContentType.LIVE);
        if (list == null) return null;
        ArrayList copy = ContentFilter.allItems(list);
        for (int i = 0; i < copy.size(); i++) {
            ContentItem candidate = (ContentItem) copy.get(i);
            if (candidate.isLive && epgId.equals(candidate.epg)) return candidate;
        }
        return null;
    }

    /**
     * Builds a bottom sheet with the channel title, a live or favourite label, and Watch and
     * favourite buttons. The favourite state is read once here, so the labels show the state at
     * the time the sheet opened.
     */
    public static void showChannelSheet(ChannelGuidePage page, final ContentItem channel) {
        final WorkspaceActivity activity = page.activity;
        LinearLayout panel = UiStyles.createVerticalLayout(activity);
        panel.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 16f));
        UiStyles.setPaddingDp(panel, 24f, 22f, 24f, 18f);
        panel.addView(UiStyles.createText(activity, channel.title, 20f, UiStyles.weightSemiBold,
                UiStyles.colorError));
        boolean favorite = activity.favorites.containsId(XtreamContentType.LIVE, channel.id);
        TextView meta = UiStyles.createText(activity, favorite
                ? (LocaleFlags.isArabic
                        ? "قناة مباشرة  •  في المفضلة" : "Live TV channel  •  In your favorites")
                : (LocaleFlags.isArabic ? "قناة مباشرة" : "Live TV channel"), 13.5f,
                UiStyles.weightRegular, UiStyles.colorWarning);
        LinearLayout.LayoutParams metaParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, metaParams, 0f, 6f, 0f, 0f);
        panel.addView(meta, metaParams);

        LinearLayout buttons = UiStyles.createHorizontalLayout(activity);
        buttons.setGravity(android.view.Gravity.END);
        final ArrayList watchButtons = new ArrayList();
        View watch = activity.createPrimaryButton(
                LocaleFlags.isArabic ? "مشاهدة" : "Watch",
                new WatchAction(page, channel, 1));
        buttons.addView(watch);
        watchButtons.add(watch);
        View favoriteAction = activity.createSecondaryButton(
                favorite ? (LocaleFlags.isArabic
                        ? "إزالة من المفضلة" : "Remove from favorites")
                        : (LocaleFlags.isArabic ? "إضافة إلى المفضلة" : "Add to favorites"),
                new WatchAction(page, channel, 2));
        buttons.addView(favoriteAction);
        watchButtons.add(favoriteAction);
        LinearLayout.LayoutParams buttonsParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, buttonsParams, 0f, 20f, 0f, 0f);
        panel.addView(buttons, buttonsParams);
        activity.showSheet(panel, 560f, null);
        // Focus is requested after showSheet so that the Watch button is already in the view
        // hierarchy.
        watch.requestFocus();
    }

    public final void showPlaybackError(Program program) {
        // The start check uses seconds. A programme that has started gets the short message, while
        // a null or future programme adds the suggestion to watch live.
        long now = System.currentTimeMillis() / 1000L;
        boolean started = program != null && program.hasStarted(now);
        activity.showToast(LocaleFlags.isArabic
                ? (started ? "تعذر التشغيل الآن." : "تعذر التشغيل الآن. شاهد البث المباشر بدلًا من ذلك.")
                : (started ? "Couldn't start this right now."
                        : "Couldn't start this right now. Watch Live instead."));
    }

}
