package unnamed;

import android.view.View;

/** Holds one item view of a list and the adapter position it shows. */
public class BaseViewHolder {
    public final View itemView;
    int position = -1;
    boolean bound;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The adapter position shown, or -1 once the holder has left the list. */
    public final int getAdapterPosition() {
        return position;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isRemoved() {
        return position < 0;
    }

    /** The next layout binds this holder again. */
    public final void invalidate() {
        bound = false;
    }
}
