package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The control categories a media route selector asks for, with the bundle that carries them. */
public final class ControlCategories {
    public static final ControlCategories EMPTY = new ControlCategories(new Bundle(), new ArrayList());

    public final Bundle bundle;
    public final List categories;

    public ControlCategories(Bundle bundle, List categories) {
        this.bundle = bundle;
        this.categories = categories;
    }
}
