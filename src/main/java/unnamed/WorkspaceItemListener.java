package unnamed;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.List;

/**
 * Listens for user actions on workspace lists.
 */
public final class WorkspaceItemListener implements WorkspaceListener {

    public final CategoryPanel presenter;

    public WorkspaceItemListener(CategoryPanel presenter) {
        this.presenter = presenter;
    }

    /**
     * Records the position and logs playback, then routes the item. A remote entry opens its
     * detail page. A live channel jumps to its category in the channel panel. A movie or series
     * opens a content detail page.
     */
    @Override
    public void onItemSelected(ContentItem item, int position) {
        CategoryPanel p = presenter;
        WorkspaceActivity wa = p.workspace;
        p.savedCategoryPosition = position;
        int itemId = item.id;
        XtreamContentType type = item.type;

        // A hit in remoteItems takes precedence over every content-type branch below.
        RemoteItem remote = (RemoteItem) p.itemsById.get(itemId);
        if (remote != null) {
            String mediaType = "tmdb";
            // An empty tmdbId falls back to the numeric id, so numericId 42 gives "42".
            String mediaId = remote.tmdbId.isEmpty() ? String.valueOf(remote.numericId) : remote.tmdbId;
            CategoryPanel.reportSearchSelection(p, item, mediaType, mediaId, remote.label);
            wa.pushPage(new VodDetailPage(wa, remote));
            return;
        }

        CategoryPanel.reportSearchSelection(p, item, "local", String.valueOf(itemId), item.title);

        if (type == XtreamContentType.LIVE) {
            // Only visible categories are searched, so a channel in a hidden category counts as
            // not found.
            List<Category> allCats = p.getVisibleCategories();
            String targetCatId = null;
            for (Category cat : allCats) {
                for (ContentItem ch : (List<ContentItem>) cat.items) {
                    if (ch.id == itemId) {
                        targetCatId = cat.name;
                        break;
                    }
                }
                // The inner break only leaves the channel loop; this stops the category scan at
                // the first match.
                if (targetCatId != null) break;
            }
            // A channel in no visible category is played directly, and panel selection is left
            // unchanged.
            if (targetCatId == null) {
                wa.playItem(item, null);
                return;
            }
            // The category is selected and the channel panel rebuilt before the channel is
            // selected and its position is looked up.
            p.selectedCategoryId = targetCatId;
            p.categoryAdapter.setSelected(targetCatId);
            wa.updatePageTitle(p);
            p.buildChannelPanel();
            p.selectChannel(item);
            int pos = p.channelAdapter.findPositionById(itemId);
            // A negative position means the rebuilt adapter does not hold the item, so the list is
            // neither moved nor posted to.
            if (pos >= 0) {
                p.channelGrid.setSelectedPosition(pos);
                p.channelGrid.post(new ActionListener(p, 4));
            }
        } else {
            if (type == XtreamContentType.MOVIE || type == XtreamContentType.SERIES) {
                wa.pushPage(new ContentDetailPage(wa, item));
                return;
            }
            if (type == XtreamContentType.LIVE) {
                wa.playItem(item, null);
            }
        }
    }

    @Override
    public void onItemFocused(ContentItem item, int position) {
    }

    /**
     * Blocked items and remote items get no toast. The message reflects the favorite state as read
     * here.
     */
    @Override
    public void onItemToggled(ContentItem item, int position) {
        CategoryPanel p = presenter;
        WorkspaceActivity wa = p.workspace;
        if (AccessPolicy.isBlocked(wa, item)) {
            return;
        }
        if (p.itemsById.containsKey(item.id)) {
            return;
        }
        boolean nowFavorite = wa.favorites.toggleFavorite(item);
        String msg;
        if (nowFavorite) {
            // AppSettings2.rtl selects the right-to-left text; the other branch uses English.
            msg = AppSettings2.rtl ? "أُضيف إلى المفضلة" : "Added to favorites";
        } else {
            msg = AppSettings2.rtl ? "أُزيل من المفضلة" : "Removed from favorites";
        }
        wa.showToast(msg);
    }

    @Override
    public void onItemHeld(ContentItem item) {
    }

    /** Toggles favorite state for the given live content item. */
    public void toggleFavorite(ContentItem item) {
        CategoryPanel p = presenter;
        WorkspaceActivity wa = p.workspace;
        if (AccessPolicy.isBlocked(wa, item)) {
            return;
        }
        boolean nowFavorite = wa.favorites.toggleFavorite(item);
        // The adapter's favorite ids are reloaded from the live favorites before refresh, so the
        // list redraws with the current state.
        p.channelAdapter.favoriteIds = wa.favorites.getIds(XtreamContentType.LIVE);
        p.channelAdapter.notifyDataChanged();
        String msg;
        if (nowFavorite) {
            msg = AppSettings2.rtl ? "أُضيف إلى المفضلة" : "Added to favorites";
        } else {
            msg = AppSettings2.rtl ? "أُزيل من المفضلة" : "Removed from favorites";
        }
        wa.showToast(msg);
    }
}
