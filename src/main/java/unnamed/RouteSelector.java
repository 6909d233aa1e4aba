package unnamed;

import android.os.Bundle;

import java.util.List;

/** Which media routes to discover: those supporting the control categories. */
public final class RouteSelector {
    public final Bundle bundle;
    public final List controlCategories;

    public RouteSelector(Bundle bundle, List controlCategories) {
        this.bundle = bundle;
        this.controlCategories = controlCategories;
    }
}
