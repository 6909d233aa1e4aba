/*
 * Custom View that strokes one line icon, chosen by iconName, on a 48 by 48 design grid scaled
 * into the largest centred square that fits, most icons with a small filled accent dot. onDraw
 * prepares the shared paint, then one switch branch builds its shapes in the reused iconPath and
 * iconRect. drawBody holds the television body shared by two names, and drawDot draws the accent
 * and restores the paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

/** Vector icons drawn on a 48-unit grid, selected by name. */
public final class IconView extends View {
    public final String iconName;
    public int color = 0xFFE0E2EC;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Path and rect are reused on each draw, so every branch that builds a path resets it first.
     */
    public final Path iconPath = new Path();
    public final RectF iconRect = new RectF();

    public IconView(WorkspaceActivity ctx, String name) {
        super(ctx);
        iconName = name;
        setWillNotDraw(false);
    }

    public void setColor(int c) { color = c; invalidate(); }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon fills the largest square that fits and is centred in the spare space: a 96 by
        // 120 view gives size 96, u = 2, ox 0 and oy 12, so grid point (24, 24) lands at (48, 60).
        // A view with no width or height draws nothing.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float u = size / 48f; // design grid 0..48
        float ox = (getWidth() - size) / 2f;
        float oy = (getHeight() - size) / 2f;
        // save and the restore at the end keep the translate and scale out of later drawing on
        // this canvas.
        canvas.save();
        canvas.translate(ox, oy);
        canvas.scale(u, u);

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // Width is in grid units, so it scales with u like the shapes: 2.6 becomes 5.2 pixels at u
        // = 2.
        paint.setStrokeWidth(2.6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        switch (iconName) {
            case "favorite":
                // Heart
                iconPath.reset();
                iconPath.moveTo(24, 39);
                iconPath.cubicTo(8, 28, 9, 13, 17, 12.5f);
                iconPath.cubicTo(21, 12.3f, 24, 15, 24, 18);
                iconPath.cubicTo(24, 15, 27, 12.3f, 31, 12.5f);
                iconPath.cubicTo(39, 13, 40, 28, 24, 39);
                canvas.drawPath(iconPath, paint);
                drawDot(canvas, 31.5f, 20);
                break;

            case "settings": {
                // Gear: ring + 6 teeth
                for (int i = 0; i < 6; i++) {
                    double a = Math.toRadians(i * 60);
                    float x1 = 24 + (float) Math.cos(a) * 10.5f;
                    float y1 = 24 + (float) Math.sin(a) * 10.5f;
                    float x2 = 24 + (float) Math.cos(a) * 15.5f;
                    float y2 = 24 + (float) Math.sin(a) * 15.5f;
                    canvas.drawLine(x1, y1, x2, y2, paint);
                }
                canvas.drawCircle(24, 24, 10.5f, paint);
                drawDot(canvas, 24, 24);
                break;
            }

            case "dashboard":
                // House: roof and walls
                iconPath.reset();
                iconPath.moveTo(10, 25);
                iconPath.lineTo(24, 12);
                iconPath.lineTo(38, 25);
                iconPath.moveTo(14, 22);
                iconPath.lineTo(14, 38);
                iconPath.lineTo(34, 38);
                iconPath.lineTo(34, 22);
                canvas.drawPath(iconPath, paint);
                drawDot(canvas, 24, 31);
                break;

            case "tv":
                drawBody(canvas, false);
                break;

            case "movie": {
                // Film strip
                iconRect.set(11, 10, 37, 38);
                canvas.drawRoundRect(iconRect, 3, 3, paint);
                canvas.drawLine(17.5f, 10, 17.5f, 38, paint);
                canvas.drawLine(30.5f, 10, 30.5f, 38, paint);
                // Perforations use fill for three pairs of dots at y 16, 24 and 32, and the style
                // returns to stroke before drawDot.
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < 3; i++) {
                    canvas.drawCircle(14.2f, 16 + i * 8, 1.4f, paint);
                    canvas.drawCircle(33.8f, 16 + i * 8, 1.4f, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                drawDot(canvas, 24, 24);
                break;
            }

            case "live_tv":
                // TV with antenna
                drawBody(canvas, true);
                break;

            case "sports":
                // Ball with two seams
                canvas.drawCircle(24, 24, 14.5f, paint);
                iconPath.reset();
                iconPath.moveTo(11, 17);
                iconPath.quadTo(24, 24, 37, 17);
                iconPath.moveTo(11, 31);
                iconPath.quadTo(24, 24, 37, 31);
                canvas.drawPath(iconPath, paint);
                drawDot(canvas, 24, 24);
                break;

            case "lock_open":
                // Open padlock
                iconRect.set(12, 21, 36, 38);
                canvas.drawRoundRect(iconRect, 3.5f, 3.5f, paint);
                iconPath.reset();
                iconPath.moveTo(17, 21);
                iconPath.lineTo(17, 16);
                // The arc's box centres on (24, 15) with radius 7; arcTo joins from (17, 16) with
                // a straight segment to the arc start at 180 degrees, then sweeps 150 degrees
                // clockwise and ends near (30.06, 11.5), leaving the shackle open on the right.
                iconPath.arcTo(new RectF(17, 8, 31, 22), 180, 150);
                canvas.drawPath(iconPath, paint);
                drawDot(canvas, 24, 29.5f);
                break;

            case "fiber_dvr":
                // Recorder
                iconRect.set(8, 15, 40, 33);
                canvas.drawRoundRect(iconRect, 4, 4, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(15.5f, 24, 3, paint);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(23, 24, 35, 24, paint);
                canvas.drawLine(13, 38.5f, 35, 38.5f, paint);
                break;

            case "playlist_play":
                // Queue list with play triangle
                canvas.drawLine(10, 15, 30, 15, paint);
                canvas.drawLine(10, 24, 30, 24, paint);
                canvas.drawLine(10, 33, 22, 33, paint);
                iconPath.reset();
                iconPath.moveTo(30, 28);
                iconPath.lineTo(40, 33.5f);
                iconPath.lineTo(30, 39);
                // close() ends the triangle at its start, so the filled shape has its point at
                // (40, 33.5).
                iconPath.close();
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(iconPath, paint);
                paint.setStyle(Paint.Style.STROKE);
                break;

            // Any name without a branch gets a plain circle with the accent dot.
            default:
                canvas.drawCircle(24, 24, 9, paint);
                drawDot(canvas, 24, 24);
                break;
        }
        canvas.restore();
    }

    /** TV body shared by "tv" and "live_tv". */
    public final void drawBody(Canvas canvas, boolean broadcast) {
        // Draws the rounded body and the stand line, adding two angled strokes above the top edge
        // only when broadcast is true.
        iconRect.set(9, 14, 39, 34);
        canvas.drawRoundRect(iconRect, 3.5f, 3.5f, paint);
        if (broadcast) {
            canvas.drawLine(19, 14, 14, 7, paint);
            canvas.drawLine(29, 14, 34, 7, paint);
        }
        canvas.drawLine(18, 39, 30, 39, paint);
        drawDot(canvas, 24, 24);
    }

    /**
     * Leaves paint in stroke style and the view colour, so later strokes are unaffected by the
     * accent.
     */
    public final void drawDot(Canvas canvas, float cx, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFC46B);
        canvas.drawCircle(cx, cy, 2.1f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }
}
