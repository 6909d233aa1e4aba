package unnamed;

import android.os.Bundle;

/** Builds a media route descriptor: its fields collect in the bundle. */
public final class MediaRouteDescriptorBuilder {
    public final Bundle bundle = new Bundle();

    public MediaRouteDescriptorBuilder(String id, String name) {
        bundle.putString("id", id);
        bundle.putString("name", name);
    }
}
