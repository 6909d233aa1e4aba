/*
 * Decides whether a URL can be served from its resource record after a load failure. It declines
 * while the manager has a pending update. Otherwise it counts the blocked entries in the URL's
 * group and the blocked groups in the manager, at the current elapsed time. It passes those counts
 * and the failure to ErrorPolicy.resolveRetryPolicy, and ResourceRecord.tryServe acts on the
 * decision's target.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

public final class CacheLoadChecker
    implements LoadCallback2
{

    @Override
    public boolean canServe(Uri url, FontFamilyResult currentFailure, boolean polite)
    {
        Map<Uri, ResourceRecord> resourceRecords = manager.records;
        // With an update pending on the manager, the checker declines before reading any record.
        if (manager.pendingUpdate != null)
        {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        ResourceRecord record = resourceRecords.get(url);
        ResourceGroup group = record.group;

        // Count the group's entries that are still blocked, then the blocked groups.
        int entryCount = group.uris.size();
        Iterator iterator = ImmutableSequence.copyOf(group.uris.values()).iterate();
        int blockedEntries = 0;
        while (iterator.hasNext())
        {
            Uri entryUrl = (Uri)iterator.next();
            ResourceRecord entryRecord = resourceRecords.get(entryUrl);
            if (entryRecord != null)
            {
                // An entry counts as blocked while now is at or before its blockedUntilMs. Entries
                // with no record still add to entryCount but never to blockedEntries, so a group
                // of three URIs with two blocked gives LoadStats(3, 2, ...).
                ResourceState state = (ResourceState)Lookups.resolve(entryRecord.stateHolder, entryUrl, entryUrl);
                if (now <= state.blockedUntilMs)
                {
                    blockedEntries++;
                }
            }
        }
        int groupCount = manager.groups.size();
        ReadOnlyListIterator groupIterator = manager.groups.listIterator(0);
        int blockedGroups = 0;
        while (groupIterator.hasNext())
        {
            if (manager.isBlocked((ResourceGroup)groupIterator.next(), now))
            {
                blockedGroups++;
            }
        }
        LoadStats stats = new LoadStats(entryCount, blockedEntries, groupCount, blockedGroups);
        LoadDecision decision = ErrorPolicy.resolveRetryPolicy(stats, currentFailure);
        // A null decision means there is no target to serve from, so the method falls through to
        // false.
        if (decision != null)
        {
            ResourceRecord target = resourceRecords.get(url);
            if (target != null)
            {
                return ResourceRecord.tryServe(target, url, decision.target);
            }
        }
        return false;
    }

    public final LoadManager manager;

    public CacheLoadChecker(LoadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void unregister()
    {
        manager.callbacks.remove(this);
    }

}
