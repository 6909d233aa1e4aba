package unnamed;

import android.view.ViewGroup;

/** Animates item views of a list when its items are added, removed, moved or changed. */
public class ItemAnimator {
    /** An animation ended: a holder whose item left the list takes its view out with it. */
    public final void dispatchAnimationFinished(BaseViewHolder holder) {
        if (holder.isRemoved() && holder.itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
        }
    }
}
