package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/** View internals reached by reflection: the view's accessibility delegate field, or null. */
public final class ViewCompatReflection {
    public static final Field cachedField;

    static {
        Field field = null;
        try {
            field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            field = null;
        }
        cachedField = field;
    }

    private ViewCompatReflection() {}
}
