/*
 * A custom View that paints theme-specific ornaments over its area. onDraw switches on the theme
 * string and either draws a scaled manor scene or calls small shape helpers at fractions of the
 * width and height. All helpers share one Paint and one Path, and each resets the path and sets
 * its own style and color, except drawHeart, which uses whatever the caller left on the paint. A
 * theme that matches no case, including the default "none", draws nothing. theme and accentColor
 * are public fields read during onDraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class ThemeDecorView
    extends View
{

    public String theme = "none";
    /**
     * The default -1 is 0xFFFFFFFF, opaque white; the manor and garland themes mask its alpha bits
     * before using it.
     */
    public int accentColor = -1;

    /**
     * Shared by every drawing step, so each draw call depends on the style, width and color set
     * just before it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public ThemeDecorView(WorkspaceActivity workspaceActivity)
    {
        super(workspaceActivity);
        // A plain View can skip onDraw when it draws nothing by default, so this flag is needed
        // for the ornaments to appear.
        setWillNotDraw(false);
    }

    /**
     * Draws an outline circle split by a horizontal line, plus a filled hub of 0.28 r. Alpha 0x59
     * on white is about 35% opacity, and r = 13 gives a hub radius of about 3.6.
     */
    public void drawPokeball(Canvas canvas, float cx, float cy, float r)
    {
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1.6f);
        paint.setColor(0x59000000 | 0xFFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(0x59000000 | 0xFFFFFF);
        canvas.drawCircle(cx, cy, r * 0.28f, paint);
    }

    /**
     * Builds a closed outline of five quadratic segments spanning cx - s to cx + s. It then draws
     * it with the paint as the caller left it; in the manor theme that is FILL in a dark
     * translucent color.
     */
    public void drawHeart(Canvas canvas, float cx, float cy, float s)
    {
        path.reset();
        path.moveTo(cx - s, cy);
        path.quadTo(cx - s * 0.55f, cy - s * 0.75f, cx - s * 0.14f, cy - s * 0.1f);
        path.quadTo(cx, cy + s * 0.28f, cx + s * 0.14f, cy - s * 0.1f);
        path.quadTo(cx + s * 0.55f, cy - s * 0.75f, cx + s, cy);
        path.quadTo(cx + s * 0.5f, cy + s * 0.3f, cx, cy + s * 0.34f);
        path.quadTo(cx - s * 0.5f, cy + s * 0.3f, cx - s, cy);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Two triangles share (cx, cy) as their inner tips and open outward to a height of 1.24 s at x
     * = cx ± s, drawn as one path. A knot circle of radius 0.30 s then covers the join, so s = 15
     * gives wings 30 units across each side.
     */
    public void drawBow(Canvas canvas, float cx, float cy, float s)
    {
        paint.setStyle(Style.FILL);
        paint.setColor(0x59000000 | 0xFF7BAC);

        path.reset();
        path.moveTo(cx, cy);
        path.lineTo(cx - s, cy - s * 0.62f);
        path.lineTo(cx - s, cy + s * 0.62f);
        path.close();
        path.moveTo(cx, cy);
        path.lineTo(cx + s, cy - s * 0.62f);
        path.lineTo(cx + s, cy + s * 0.62f);
        path.close();
        canvas.drawPath(path, paint);

        canvas.drawCircle(cx, cy, s * 0.30f, paint);
    }

    public void drawSnowflake(Canvas canvas, float cx, float cy, float r)
    {
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1.8f);
        paint.setColor(0x73000000 | 0xFFFFFF);

        // Six arms, one every 60 degrees. Each arm gets two branches that start 55% along it and
        // splay 38 degrees to either side, each 0.34 r long.
        for (int i = 0; i < 6; i++)
        {
            double a = Math.toRadians(i * 60);
            canvas.drawLine(cx, cy, cx + (float)Math.cos(a) * r, cy + (float)Math.sin(a) * r, paint);
            for (int s = -1; s <= 1; s += 2)
            {
                double fork = a + Math.toRadians(38 * s);
                float bx = cx + (float)Math.cos(a) * r * 0.55f;
                float by = cy + (float)Math.sin(a) * r * 0.55f;
                canvas.drawLine(
                    bx,
                    by,
                    bx + (float)Math.cos(fork) * r * 0.34f,
                    by + (float)Math.sin(fork) * r * 0.34f,
                    paint);
            }
        }
    }

    public void drawHexagon(Canvas canvas, float cx, float cy, float r)
    {
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1.6f);
        paint.setColor(0x59000000 | 0x37E0C8);

        path.reset();
        for (int i = 0; i < 6; i++)
        {
            // Starting at -30 degrees puts vertices at 90 and 270 degrees, so on the y-down canvas
            // the hexagon has points at top and bottom.
            double a = Math.toRadians(i * 60 - 30);
            float hx = cx + (float)Math.cos(a) * r;
            float hy = cy + (float)Math.sin(a) * r;
            if (i == 0)
            {
                path.moveTo(hx, hy);
            }
            else
            {
                path.lineTo(hx, hy);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Draws two filled eyes 7 units either side of center and a stroked smile that runs from cy +
     * 7 and bends down toward cy + 12.
     */
    public void drawFace(Canvas canvas, float cx, float cy)
    {
        paint.setStyle(Style.FILL);
        paint.setColor(0x59000000 | 0xFFC46B);
        canvas.drawCircle(cx - 7, cy, 3.2f, paint);
        canvas.drawCircle(cx + 7, cy, 3.2f, paint);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1.6f);
        paint.setColor(0x40000000 | 0x7FD4FF);
        path.reset();
        path.moveTo(cx - 8, cy + 7);
        path.quadTo(cx, cy + 12, cx + 8, cy + 7);
        canvas.drawPath(path, paint);
    }

    /**
     * A corner cobweb anchored at (cx, 0) on the top edge. dir = 1 fans right and down from the
     * left corner, and dir = -1 mirrors it leftward from the right corner.
     */
    public void drawWebs(float cx, int dir, Canvas canvas)
    {
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1.6f);
        paint.setColor(0x59000000 | 0xFFFFFF);

        float[] radii = new float[] {34, 62, 92, 124};
        // Five spokes at 0, 22.5, 45, 67.5 and 90 degrees, each as long as the outer radius of
        // 124, cover a quarter circle.
        for (int i = 0; i <= 4; i++)
        {
            double a = Math.toRadians(i * 22.5);
            canvas.drawLine(
                cx,
                0,
                cx + dir * (float)Math.cos(a) * radii[3],
                0 + (float)Math.sin(a) * radii[3],
                paint);
        }
        for (int ring = 0; ring < 4; ring++)
        {
            float r = radii[ring];
            for (int i = 0; i < 4; i++)
            {
                double a1 = Math.toRadians(i * 22.5);
                double a2 = Math.toRadians((i + 1) * 22.5);
                float x1 = cx + dir * (float)Math.cos(a1) * r;
                float y1 = 0 + (float)Math.sin(a1) * r;
                float x2 = cx + dir * (float)Math.cos(a2) * r;
                float y2 = 0 + (float)Math.sin(a2) * r;
                // The control point sits at the middle angle but at only 0.86 of the radius. This
                // makes each ring segment sag toward the anchor between two spokes.
                float mx = cx + dir * (float)Math.cos((a1 + a2) / 2) * (r * 0.86f);
                float my = 0 + (float)Math.sin((a1 + a2) / 2) * (r * 0.86f);
                path.reset();
                path.moveTo(x1, y1);
                path.quadTo(mx, my, x2, y2);
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // A zero-sized view has nothing to show, and the manor scale factor would come out as
        // zero.
        if ((w == 0) || (h == 0))
        {
            return;
        }

        switch (theme)
        {
            case "manor":
            {
                // Manor silhouette in the top-right corner, scaled from a 1920x1080 layout.
                float s = Math.min(w / 1920.f, h / 1080.f);
                // s takes the smaller ratio so the scene keeps its proportions. A 960x1080 view
                // gives s = min(0.5, 1) = 0.5, which puts the backdrop's curve control at w - 115.
                int silhouette = 0xD9000000 | 0x0A0512;
                paint.setStyle(Style.FILL);
                paint.setColor(silhouette);

                // Backdrop along the top edge.
                path.reset();
                path.moveTo(w - 460 * s, 168 * s);
                path.quadTo(w - 230 * s, 108 * s, w, 150 * s);
                path.lineTo(w, 0);
                path.lineTo(w - 460 * s, 0);
                path.close();
                canvas.drawPath(path, paint);

                // House: two blocks with pointed roofs and a chimney.
                float x1 = w - 330 * s, base1 = 138 * s;
                // Both blocks stand on base1; the second block is taller, and its roof peaks at
                // base1 - 142 s.
                canvas.drawRect(x1, base1 - 74 * s, x1 + 118 * s, base1, paint);
                canvas.drawRect(x1 + 84 * s, base1 - 108 * s, x1 + 140 * s, base1, paint);
                path.reset();
                path.moveTo(x1 - 8 * s, base1 - 74 * s);
                path.lineTo(x1 + 59 * s, base1 - 104 * s);
                path.lineTo(x1 + 126 * s, base1 - 74 * s);
                path.close();
                canvas.drawPath(path, paint);
                path.reset();
                path.moveTo(x1 + 80 * s, base1 - 108 * s);
                path.lineTo(x1 + 112 * s, base1 - 142 * s);
                path.lineTo(x1 + 144 * s, base1 - 108 * s);
                path.close();
                canvas.drawPath(path, paint);
                canvas.drawRect(x1 + 22 * s, base1 - 96 * s, x1 + 32 * s, base1 - 74 * s, paint);

                // Two curved strokes near the top-right edge.
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(3.2f * s);
                paint.setColor(silhouette);
                path.reset();
                path.moveTo(w, 30 * s);
                path.quadTo(w - 52 * s, 44 * s, w - 84 * s, 26 * s);
                path.moveTo(w - 40 * s, 38 * s);
                path.quadTo(w - 58 * s, 58 * s, w - 76 * s, 60 * s);
                canvas.drawPath(path, paint);

                // Lit windows in the accent color.
                int glow = accentColor & 0xD9FFFFFF;
                // Masking with 0xD9FFFFFF keeps the accent's RGB and clears alpha bits. The
                // default white becomes 0xD9FFFFFF, about 85% opacity.
                paint.setStyle(Style.FILL);
                paint.setColor(glow);
                canvas.drawRect(x1 + 24 * s, base1 - 56 * s, x1 + 36 * s, base1 - 40 * s, paint);
                canvas.drawRect(x1 + 66 * s, base1 - 56 * s, x1 + 78 * s, base1 - 40 * s, paint);
                canvas.drawRect(x1 + 103 * s, base1 - 92 * s, x1 + 113 * s, base1 - 78 * s, paint);

                // Crescent moon from two overlapping circles.
                path.reset();
                // EVEN_ODD leaves the area where the two circles overlap unfilled, which cuts a
                // bite out of the larger circle.
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(92 * s, 74 * s, 40 * s, Direction.CW);
                path.addCircle(112 * s, 62 * s, 34 * s, Direction.CW);
                paint.setColor(0xCF000000 | 0xF5E7C8);
                canvas.drawPath(path, paint);
                // The path is shared, so the fill type is restored here; otherwise the hearts that
                // follow would also fill with the even-odd rule.
                path.setFillType(Path.FillType.WINDING);

                // The hearts take this color and the FILL style that was set for the windows.
                paint.setColor(0xCC000000 | 0x0A0512);
                drawHeart(canvas, 300 * s, 66 * s, 15 * s);
                drawHeart(canvas, 356 * s, 96 * s, 11 * s);
                drawHeart(canvas, w - 560 * s, 52 * s, 12 * s);
                break;
            }

            case "garland":
            {
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(2.4f);
                paint.setColor(0x66000000 | 0x2E7D4F);
                int loops = 4;
                // Four swags split the width evenly, so w = 800 gives seg = 200. Each quadratic
                // with a control depth of 44 bottoms out at y = 22, and a bead hangs at y = 40
                // under its middle.
                float seg = w / (float)loops;
                for (int i = 0; i < loops; i++)
                {
                    float lx = i * seg;
                    path.reset();
                    path.moveTo(lx, 0);
                    path.quadTo(lx + seg / 2, 44, (i + 1) * seg, 0);
                    canvas.drawPath(path, paint);
                    paint.setStyle(Style.FILL);
                    paint.setColor(accentColor & 0xBFFFFFFF);
                    canvas.drawCircle(lx + seg / 2, 40, 5, paint);
                    // Style and color are set back because the bead switched them and the next
                    // swag must be stroked.
                    paint.setStyle(Style.STROKE);
                    paint.setColor(0x66000000 | 0x2E7D4F);
                }
                break;
            }

            case "marquee":
            {
                paint.setStyle(Style.FILL);
                int bulbs = 14;
                for (int i = 0; i < bulbs; i++)
                {
                    // Bulbs are centered in 14 equal slots, so w = 1400 puts them at 50, 150, 250
                    // and so on. They alternate between alpha 0x4D and 0x2E.
                    float mx = w / (float)bulbs * (i + 0.5f);
                    paint.setColor((i % 2 == 0) ? (0x4D000000 | 0xFFD166) : (0x2E000000 | 0xFFD166));
                    canvas.drawCircle(mx, 10, 3.4f, paint);
                }
                break;
            }

            case "stadium":
            {
                // Cream stadium floodlights, corner to corner.
                paint.setStyle(Style.FILL);
                paint.setColor(0x26000000 | 0xFFF7D6);
                float lamp = 26;
                canvas.drawCircle(w * 0.05f, h * 0.04f, lamp, paint);
                canvas.drawCircle(w * 0.95f, h * 0.04f, lamp, paint);
                // Drawn after the radius-26 halos so each brighter radius-9 core lands on top.
                paint.setColor(0x4D000000 | 0xFFF7D6);
                canvas.drawCircle(w * 0.05f, h * 0.04f, 9, paint);
                canvas.drawCircle(w * 0.95f, h * 0.04f, 9, paint);
                break;
            }

            case "otto":
            {
                // From here on, sizes are fixed canvas units rather than scaled as in the manor
                // theme; only the centers follow the view size.
                float top = h * 0.07f;
                drawFace(canvas, w * 0.06f, top);
                drawFace(canvas, w * 0.94f, top);
                break;
            }

            case "pokeball":
            {
                float top = h * 0.08f;
                drawPokeball(canvas, w * 0.06f, top, 13);
                drawPokeball(canvas, w * 0.94f, top, 10);
                break;
            }

            case "bow":
            {
                float top = h * 0.07f;
                drawBow(canvas, w * 0.06f, top, 15);
                drawBow(canvas, w * 0.94f, top, 12);
                break;
            }

            case "ark":
            {
                float top = h * 0.09f;
                drawHexagon(canvas, w * 0.07f, top, 15);
                drawHexagon(canvas, w * 0.93f, top, 11);
                break;
            }

            case "snowflakes":
            {
                drawSnowflake(canvas, w * 0.06f, h * 0.08f, 13);
                drawSnowflake(canvas, w * 0.94f, h * 0.07f, 10);
                drawSnowflake(canvas, w * 0.88f, h * 0.20f, 7);
                drawSnowflake(canvas, w * 0.12f, h * 0.22f, 8);
                break;
            }

            case "webs":
                // Called twice to mirror the web into both top corners.
                drawWebs(0, 1, canvas);
                drawWebs(w, -1, canvas);
                break;

            case "savanna":
            {
                paint.setStyle(Style.FILL);
                paint.setColor(0x40000000 | 0xF2A65A);
                canvas.drawCircle(w * 0.92f, h * 0.10f, 17, paint);
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(1.6f);
                paint.setColor(0x40000000 | 0x87B36A);
                int blades = 26;
                path.reset();
                // All 26 blades go into one path and are stroked with a single drawPath.
                for (int i = 0; i < blades; i++)
                {
                    float gx = w / (float)blades * (i + 0.5f);
                    path.moveTo(gx, h);
                    // Blades lean 3 units right or left by parity and rise 12, 15 or 18 units
                    // according to i % 3; i = 4 leans right and rises 15.
                    path.lineTo(gx + ((i % 2 == 0) ? 3 : -3), h - 12 - (i % 3) * 3);
                }
                canvas.drawPath(path, paint);
                break;
            }

        }
    }

}
