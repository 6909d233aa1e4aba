package unnamed;

import android.graphics.Typeface;

/** Makes a typeface of a family at an explicit weight. */
public final class TypefaceWeightHelper {
    private TypefaceWeightHelper() {}

    public static Typeface create(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }
}
