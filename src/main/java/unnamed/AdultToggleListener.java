package unnamed;

import android.view.View;

/**
 * The guide's adult entry: 0 opens the adult category (after the PIN while adult is locked),
 * 1 explains the adult add-on when the playlist has no adult category.
 */
public final class AdultToggleListener implements View.OnClickListener, OnVerified {
    public final ChannelGuidePage page;
    public final int kind;

    public AdultToggleListener(ChannelGuidePage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            page.activity.pushPage(new AdultAddOnPage(page.activity, PageType.GUIDE));
        } else if (AccessPolicy.adultEnabled) {
            run();
        } else {
            new PinDialog(page.activity, false, this).buildLayout();
        }
    }

    /** The PIN was accepted: the adult category is shown. */
    public void run() {
        for (Object o : page.activity.contentFilter.getItems(com.solmedor.player.data.XtreamContentType.LIVE)) {
            Category category = (Category) o;
            if (AccessPolicy.isAdultCategory(category.name)) {
                page.selectedCategory = category.name;
                page.rebuildCategories();
                page.applyFilter();
                return;
            }
        }
    }
}
