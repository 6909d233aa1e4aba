package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/** A media route as a provider describes it in a bundle; valid when it has an id and a name. */
public final class MediaRouteDescriptor {
    public final Bundle bundle;

    public MediaRouteDescriptor(Bundle bundle) {
        this.bundle = bundle;
    }

    public final boolean isValid() {
        return !TextUtils.isEmpty(bundle.getString("id")) && !TextUtils.isEmpty(bundle.getString("name"));
    }
}
