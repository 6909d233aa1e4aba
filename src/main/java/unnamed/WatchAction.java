/*
 * Runs one button of a channel sheet. It first closes the overlay, then either plays the channel
 * among the list's rows or toggles its favourite state and refreshes the list.
 */
package unnamed;

import java.util.HashSet;

/** Channel sheet buttons of the guide: 1 watches the channel, 0 and 2 add it to or take it out of the favourites. */
public final class WatchAction implements Runnable {
    public final ChannelGuidePage page;
    public final ContentItem channel;
    public final int kind;

    public WatchAction(ChannelGuidePage page, ContentItem channel, int kind) {
        this.page = page;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
        page.activity.popOverlay();
        // Kinds 1 and 3 play the channel; any other kind falls through to the favourite toggle.
        if (kind == 1 || kind == 3) {
            page.activity.playItem(channel, page.channelList.rows);
            return;
        }
        boolean added = page.activity.favorites.toggleFavorite(channel);
        // The list's favourite ids are rebuilt from the live-type favourites and the list is
        // redrawn, so its mark changes at once.
        page.channelList.setFavoriteChannelIds(new HashSet(page.activity.favorites.getIds(com.solmedor.player.data.XtreamContentType.LIVE)));
        page.channelList.invalidate();
        // The toast text follows the toggle's result and the locale flag.
        page.activity.showToast(added ? (LocaleFlags.arabic ? "أُضيفت إلى المفضلة" : "Added to favorites")
                : (LocaleFlags.arabic ? "أُزيلت من المفضلة" : "Removed from favorites"));
    }
}
