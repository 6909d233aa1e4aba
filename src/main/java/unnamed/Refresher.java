package unnamed;

import java.util.Locale;

/**
 * 21: a card of the recently-added page was chosen (it opens like any catalogue item);
 * 28: ranks the live channels a sports game can be watched on, best picture first.
 */
public final class Refresher implements WorkspaceListener {
    public final int kind;
    public final Object page;

    public Refresher(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onItemSelected(ContentItem item, int position) {
        RecentlyAddedSection section = (RecentlyAddedSection) page;
        if (item.type == com.solmedor.player.data.XtreamContentType.LIVE) {
            section.activity.playItem(item, null);
        } else {
            section.activity.pushPage(new ContentDetailPage(section.activity, item));
        }
    }

    /** 0 for 4K/UHD, 1 for FHD/1080, 2 for HD/720, 3 for anything else. */
    public int rank(ChannelSlot slot) {
        String name = slot.name.toUpperCase(Locale.ROOT);
        if (name.contains("4K") || name.contains("UHD")) return 0;
        if (name.contains("FHD") || name.contains("1080")) return 1;
        if (name.contains("HD") || name.contains("720")) return 2;
        return 3;
    }
}
