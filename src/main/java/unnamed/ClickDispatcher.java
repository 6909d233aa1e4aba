/*
 * Sends clicks from many views through one listener. The kind number picks a case, and that case
 * casts target and payload to the types it expects, so a dispatcher built with the wrong objects
 * fails with ClassCastException only when clicked. Most cases set a field on a page or panel,
 * rebuild that screen's views and then move focus. The other cases open pages, menus or sections
 * on the workspace activity, and any kind above 11 goes to the default case.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.LinkedHashMap;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: ((PinDialog) target).onKeyPressed((String) payload); break;
            case 1: {
                ItemListAdapter adapter = (ItemListAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) payload;
                int position = holder.getPosition();
                // Only a non-negative adapter position reaches the listener, which receives just
                // the position.
                if (position >= 0) {
                    PageCallback listener = adapter.onClick;
                    ItemRow item = (ItemRow) adapter.items.get(position);
                    listener.onItemSelected(position);
                }
                break;
            }
            case 2: {
                ContentDetailPage page = (ContentDetailPage) target;
                String season = (String) payload;
                page.selectedSeason = season;
                page.bindEpisodes();
                // The lookup runs after bindEpisodes, so it searches the rebuilt container; season
                // "2" looks for the tag "season-2", and when no view has that tag focus stays
                // where it was.
                View focusTarget = page.episodesContainer.findViewWithTag("season-".concat(season));
                if (focusTarget != null) focusTarget.requestFocus();
                break;
            }
            case 3: {
                ChannelGuidePage page = (ChannelGuidePage) target;
                String category = (String) payload;
                page.selectedCategory = category;
                page.defaultCategorySet = true;
                // The category strip is rebuilt and the channel list filtered before focus moves
                // to the list.
                page.rebuildCategories();
                page.applyFilter();
                page.channelList.requestFocus();
                break;
            }
            case 4: {
                SettingsPage page = (SettingsPage) target;
                XtreamContentType type = (XtreamContentType) payload;
                page.contentType = type;
                page.updateTabStyles();
                page.reloadCategories();
                break;
            }
            // An empty payload on the view that is its parent's third child submits the PIN; every
            // other click, including an empty payload on another child, passes the payload to
            // onDigit.
            case 5: if ("".equals(payload) && view == ((android.view.ViewGroup) view.getParent()).getChildAt(2)) ((PinPadView) target).submitPin(); else ((PinPadView) target).onDigit((String) payload); break;
            case 6: {
                CloudRecordingsPage page = (CloudRecordingsPage) target;
                PickItem item = (PickItem) payload;
                page.activity.pushPage(new ContentDetailPage(page.activity, item.item));
                break;
            }
            case 7: {
                SearchScreen page = (SearchScreen) target;
                String suggestion = (String) payload;
                page.query = suggestion;
                page.suggestionsEnabled = true;
                WorkspaceActivity activity = page.activity;
                MainThreadTask pendingSearch = activity.pendingSearch;
                // The queued search is removed first so it cannot run later over the results
                // produced here.
                if (pendingSearch != null) {
                    activity.handler.removeCallbacks(pendingSearch);
                }
                // Set the search text without triggering the search field's watcher
                activity.searchLocked = true;
                activity.searchField.setText(suggestion);
                activity.searchLocked = false;
                page.refreshResults();
                // Focus goes to the results grid when there is at least one result, else to the
                // second child of the suggestions layout when it has more than one child;
                // otherwise focus does not move.
                if (page.resultsAdapter.items.size() > 0) {
                    page.resultsGrid.requestFocus();
                } else if (page.suggestionsLayout.getChildCount() > 1) {
                    page.suggestionsLayout.getChildAt(1).requestFocus();
                }
                break;
            }
            case 8: {
                SettingsPanel panel = (SettingsPanel) target;
                String sectionKey = (String) payload;
                panel.currentSection = sectionKey;
                panel.refreshNavHighlight();
                panel.rebuildContent();
                break;
            }
            case 9: {
                SettingsPanel panel = (SettingsPanel) target;
                Theme theme = (Theme) payload;
                LinkedHashMap cache = ThemeRepository.bitmapCache;
                // The map is cleared while holding its own monitor, and every image cache touched
                // here is emptied before the theme changes.
                synchronized (cache) {
                    cache.clear();
                }
                ImageLoader2.clearCaches();
                GuideView.bitmapCache.evictAll();
                GuideView.loadTimes.clear();
                Context ctx = panel.context;
                String themeId = theme.id;
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so applyTheme and the recreated activity both read the new theme id.
                ctx.getSharedPreferences("ztv_personalization", Context.MODE_PRIVATE)
                        .edit().putString("active_theme_id", themeId).apply();
                ThemeRepository.applyTheme(panel.context, "settings-theme-pick");

                int savedStyle = theme.spinner;
                // A negative spinner value leaves the saved loading style unchanged.
                if (savedStyle >= 0) {
                    Context styleContext = panel.context;
                    Bitmap bustBitmap = LoadingAnimationView.bustBitmap;
                    styleContext.getSharedPreferences("loading_style", Context.MODE_PRIVATE)
                            .edit().putInt("style", savedStyle).apply();
                }

                // recreate() runs last, after both preference writes, so the new activity instance
                // starts with the chosen theme and style.
                panel.activity.recreate();
                break;
            }
            case 10: {
                WorkspaceActivity activity = (WorkspaceActivity) target;
                LinearLayout control = (LinearLayout) payload;
                LinearLayout content = activity.createMenuContainer();
                // The title, account info and refresh rows appear only when a playlist exists;
                // Manage sources is always added, so the menu always has at least one row, and its
                // labels follow AppLocale.arabic.
                if (activity.hasPlaylist()) {
                    activity.addChoiceRow(content, activity.playlistTitle(), "cloud", true, new ActionClick(activity, 25));
                    activity.addChoiceRow(content, !AppLocale.arabic ? "Account info" : "معلومات الحساب", "info", false, new ActionClick(activity, 26));
                    activity.addChoiceRow(content, !AppLocale.arabic ? "Refresh playlist" : "تحديث الاشتراك", "refresh", false, new ActionClick(activity, 27));
                }
                activity.addChoiceRow(content, !AppLocale.arabic ? "Manage sources" : "إدارة المصادر", "playlist_play", false, new ActionClick(activity, 28));
                // The menu is anchored to the clicked control, which is passed in as the payload.
                activity.showAnchoredMenu(control, content);
                break;
            }
            case 11: {
                WorkspaceActivity activity = (WorkspaceActivity) target;
                PageType type = (PageType) payload;
                activity.showSection(type);
                break;
            }
            // Kinds other than 0 to 11 treat the payload as a Runnable; the overlay is popped
            // before the action runs, so the action runs with the overlay already gone.
            default: {
                WorkspaceActivity activity = (WorkspaceActivity) target;
                Runnable action = (Runnable) payload;
                activity.popOverlay();
                action.run();
                break;
            }
        }
    }
}
