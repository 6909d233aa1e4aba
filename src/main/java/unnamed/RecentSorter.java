package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

/** Orders catalogue items newest first, leaving out what the kids profile may not see. */
public final class RecentSorter {
    public static ArrayList sort(WorkspaceActivity workspace, List items) {
        ArrayList sorted = new ArrayList();
        for (Object o : items) {
            if (!AccessPolicy.isRestricted(workspace, (ContentItem) o)) sorted.add(o);
        }
        sorted.sort((a, b) -> Long.compare(((ContentItem) b).added, ((ContentItem) a).added));
        return sorted;
    }
}
