/*
 * Describes the routes a media route provider offers, either built directly from a list or read
 * back from a Bundle. The list constructor sets mode 0 and keeps an unmodifiable copy of the
 * routes, while the no-argument constructor sets mode 1 and leaves the routes null. toString
 * reports the routes and whether all of them are valid only in mode 0.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteProviderDescriptor {
    // 0 for a route list descriptor; any other value falls back to the default toString
    public final int mode;
    /**
     * Null only after the no-argument constructor; otherwise an unmodifiable list.
     */
    public List routes;
    public boolean supportsDynamicGroup;

    public MediaRouteProviderDescriptor() {
        this.mode = 1;
    }

    public MediaRouteProviderDescriptor(ArrayList routes, boolean supportsDynamicGroup) {
        this.mode = 0;
        if (routes.isEmpty()) {
            this.routes = Collections.EMPTY_LIST;
        } else {
            // Copied so that later changes to the caller's list do not show through this
            // descriptor.
            this.routes = Collections.unmodifiableList(new ArrayList(routes));
        }
        this.supportsDynamicGroup = supportsDynamicGroup;
    }

    public static MediaRouteProviderDescriptor fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList routeList = new ArrayList();
        // A missing "routes" key yields an empty route list rather than null.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("routes");
        if (parcelableArrayList != null) {
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                Bundle routeBundle = (Bundle) parcelableArrayList.get(i);
                // Null entries are kept as nulls in the same positions, and toString counts a null
                // as invalid.
                routeList.add(routeBundle != null ? new MediaRouteDescriptor(routeBundle) : null);
            }
        }
        // A missing flag reads as false.
        return new MediaRouteProviderDescriptor(routeList, bundle.getBoolean("supportsDynamicGroupRoute", false));
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                StringBuilder sb = new StringBuilder("MediaRouteProviderDescriptor{ routes=");
                sb.append(Arrays.toString(this.routes.toArray()));
                sb.append(", isValid=");
                List list = this.routes;
                int size = list.size();
                // Stays true for an empty list; with routes [valid, null], the loop stops at index
                // 1 and reports false.
                boolean valid = true;
                int i = 0;
                while (true) {
                    if (i < size) {
                        MediaRouteDescriptor mediaRouteDescriptor = (MediaRouteDescriptor) list.get(i);
                        if (mediaRouteDescriptor == null || !mediaRouteDescriptor.isValid()) {
                            valid = false;
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                sb.append(valid);
                sb.append(" }");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
