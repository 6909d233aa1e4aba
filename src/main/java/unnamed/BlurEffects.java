/*
 * Creates blur render effects for views and removes whatever render effect a view has.
 */
package unnamed;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;

/** Blurred backdrops. */
public final class BlurEffects {
    public static RenderEffect createBlur(float radiusX, float radiusY) {
        // CLAMP repeats the edge pixels past the bounds.
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }

    public static void clearEffect(View view) {
        view.setRenderEffect(null);
    }
}
