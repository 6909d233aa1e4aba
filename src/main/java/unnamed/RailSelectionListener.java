package unnamed;

import com.solmedor.player.data.XtreamContentType;

/**
 * A dashboard rail's card was chosen (live cards play, titles open their page); for the DVR
 * upgrade page it receives the plan change reply.
 */
public final class RailSelectionListener {
    public final BasePage page;
    public final boolean flag;

    public RailSelectionListener(BasePage page, boolean flag) {
        this.page = page;
        this.flag = flag;
    }

    public void open(TrackInfo card) {
        ContentItem item = card.track;
        if (flag || item.type == XtreamContentType.LIVE) {
            page.activity.playItem(item, null);
        } else {
            page.activity.pushPage(new ContentDetailPage(page.activity, item));
        }
    }

    public void onSuccess(Object reply) {
        page.activity.showToast(LocaleFlags.arabic ? "تم تحديث الخطة" : (flag ? "DVR Max is on." : "DVR Plus is on."));
        page.onResume();
    }

    public void onError(Exception error) {
        page.activity.showToast(LocaleFlags.arabic ? "تعذّر تغيير الخطة" : "The plan couldn't be changed. Try again in a moment.");
    }
}
