package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the resources of a playlist: a record per uri, the groups they belong to, and the
 * callbacks asked when one fails; an update in progress (pendingUpdate) holds back every serve.
 */
public final class LoadManager {
    public final Map<Uri, ResourceRecord> records = new HashMap<>();
    public ByteStrings groups;
    public final List<LoadCallback2> callbacks = new CopyOnWriteArrayList<>();
    public Object pendingUpdate;

    /** Whether every uri of the group is blocked at now (ms of elapsed realtime). */
    public boolean isBlocked(ResourceGroup group, long now) {
        for (Object uri : group.uris.values()) {
            ResourceRecord record = records.get(uri);
            if (record == null) {
                return false;
            }
            ResourceState state = (ResourceState) Lookups.resolve(record.stateHolder, uri, uri);
            if (now > state.blockedUntilMs) {
                return false;
            }
        }
        return true;
    }
}
