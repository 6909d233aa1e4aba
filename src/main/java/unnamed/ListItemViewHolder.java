/*
 * Looks up a row's two text views, two icon views and the edit-query image once, and keeps them in
 * final fields for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.infinite4ktv.player.mobile.R;

/**
 * Caches the child view references of a row.
 */
public final class ListItemViewHolder {
    public final TextView text1View;
    public final TextView text2View;
    public final ImageView icon1View;
    public final ImageView icon2View;
    public final ImageView queryEditView;

    /**
     * findViewById returns null for an id the row lacks, and that null is stored; a view of
     * another type at one of these ids fails the cast.
     */
    public ListItemViewHolder(View anchor) {
        this.text1View = (TextView) anchor.findViewById(android.R.id.text1);
        this.text2View = (TextView) anchor.findViewById(android.R.id.text2);
        this.icon1View = (ImageView) anchor.findViewById(android.R.id.icon1);
        this.icon2View = (ImageView) anchor.findViewById(android.R.id.icon2);
        this.queryEditView = (ImageView) anchor.findViewById(R.id.edit_query);
    }
}
