/*
 * Wraps a Bundle and reads three list extras under fixed keys without ever returning null, because
 * an absent key yields a new empty collection.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

/** Route extras kept in a Bundle: control filters, group member ids and allowed packages. */
public final class BackupBundle {
    public final Bundle bundle;

    public BackupBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ArrayList getControlFilters() {
        ArrayList list = bundle.getParcelableArrayList("controlFilters");
        return list == null ? new ArrayList() : list;
    }

    public ArrayList<String> getGroupMemberIds() {
        ArrayList<String> list = bundle.getStringArrayList("groupMemberIds");
        return list == null ? new ArrayList<>() : list;
    }

    public HashSet<String> getAllowedPackages() {
        ArrayList<String> list = bundle.getStringArrayList("allowedPackages");
        // Copying into a HashSet drops duplicate package names, so [a, b, a] gives {a, b}, and the
        // order is not kept.
        return list == null ? new HashSet<>() : new HashSet<>(list);
    }
}
