package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A horizontal rail of cards, scrolled by the remote. */
public final class RailView extends RecyclerView {
    public final GridManager grid = new GridManager(0, 1);

    public RailView(Context context) {
        super(context);
        setLayoutManager(grid);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
