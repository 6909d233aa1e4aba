/*
 * Supplies a round-rect outline covering the whole view, taking the corner radius either from a
 * fixed dp size or from a GradientDrawable held as the owner.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded outlines: the poster frames of the detail pages (kinds 0 and 1) and a given shape (kind 2). */
public final class CornerOutline extends ViewOutlineProvider {
    public final Object owner;
    public final int kind;

    public CornerOutline(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Kind 2 reads the radius from owner, so owner must be a GradientDrawable or the cast
        // fails; kind 0 uses 18 dp, and every other kind uses 14 dp.
        float radius = kind == 2 ? ((GradientDrawable) owner).getCornerRadius()
                : UiStyles.dpToPxFloat(view.getContext(), kind == 0 ? 18f : 14f);
        // The radius is capped at half the shorter side, so a 100x40 view asked for 54 px gets 20
        // px and turns into a pill.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(radius, Math.min(view.getWidth(), view.getHeight()) / 2f));
    }
}
