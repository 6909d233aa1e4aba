/*
 * Draws a rounded, stroked ring at the rectangle held in bounds whenever visible is set. The code
 * that sets them has to call invalidate for the change to show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The focus ring drawn over the workspace around the focused view (TaskDispatcher case 24 places it). */
public final class HighlightView extends View {
    public final RectF bounds = new RectF();
    public boolean visible;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighlightView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2.5 dp, converted to pixels once for this view's context.
        paint.setStrokeWidth(UiStyles.dpToPxFloat(context, 2.5f));
        paint.setColor(UiStyles.colorStroke);
        // The ring never takes focus, so it can't pull focus away from the view it surrounds.
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible) return;
        // The 12 dp corner radius is converted again on every draw.
        float r = UiStyles.dpToPxFloat(getContext(), 12f);
        canvas.drawRoundRect(bounds, r, r, paint);
    }
}
