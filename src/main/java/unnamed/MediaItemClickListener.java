/*
 * Forwards a click on a media entry to the detail page, opening the item captured at construction.
 */
package unnamed;

import android.view.View;

public final class MediaItemClickListener implements View.OnClickListener {
    public final int type;
    public final ContentDetailPage fragment;
    public final ContentItem item;

    public MediaItemClickListener(ContentDetailPage fragment, ContentItem item, int type) {
        this.type = type;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ContentItem item = this.item;
        ContentDetailPage fragment = this.fragment;
        // The type 0 case and every other type both call openItem with the stored item, so type
        // never changes what a click does.
        switch (type) {
            case 0:
                fragment.openItem(item);
                return;
            default:
                fragment.openItem(item);
                return;
        }
    }
}
