/*
 * A Runnable bound to one dashboard page and a kind. run reads the page's hero list and index and
 * calls back into the page's activity to play a title, push a page or switch section; every kind
 * other than 4 and 9 is mapped to a section by section().
 */
package unnamed;

import com.solmedor.player.data.XtreamContentType;

/**
 * The dashboard's rail and hero actions: 0-3 and 5-8 open the section a rail's "see all" points
 * at, 4 turns the hero to its next title, 9 opens the hero's title.
 */
public final class DashboardAction implements Runnable {
    public final DashboardPage page;
    public final int kind;

    public DashboardAction(DashboardPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        DashboardPage p = page;
        switch (kind) {
            case 4:
                // The empty check keeps the modulo from dividing by zero. With 3 items and index 2
                // the next index is (2+1)%3 = 0, wrapping to the first. Rotation is then
                // rescheduled.
                if (!p.heroItems.isEmpty()) {
                    p.showHeroItem((p.heroIndex + 1) % p.heroItems.size());
                    p.scheduleHeroRotation();
                }
                return;
            case 9: {
                if (p.heroItems.isEmpty()) return;
                ContentItem item = ((HeroItem) p.heroItems.get(p.heroIndex)).item;
                // Live items start playing directly; every other type opens a detail page pushed
                // onto the activity.
                if (item.type == XtreamContentType.LIVE) {
                    p.activity.playItem(item, null);
                } else {
                    p.activity.pushPage(new ContentDetailPage(p.activity, item));
                }
                return;
            }
            default:
                p.activity.showSection(section());
        }
    }

    private PageType section() {
        switch (kind) {
            case 0: return PageType.LIVE;
            case 1: return PageType.VOD;
            case 2: return PageType.SERIES;
            case 3: return PageType.RECENTLY_ADDED;
            case 5: return PageType.SOURCES;
            case 7: return PageType.RECENT;
            // Kinds 6 and 8, and any value not listed, all open favourites.
            default: return PageType.FAVORITES;
        }
    }
}
