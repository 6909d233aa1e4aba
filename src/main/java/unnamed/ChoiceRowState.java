package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.HashSet;
import java.util.Set;

/** A managed-paths choice list: the paths the user left out (TaskDispatcher case 12 draws each row's check). */
public final class ChoiceRowState {
    public final WorkspaceActivity activity;
    public final Set<String> excludedPaths = new HashSet<>();

    public ChoiceRowState(WorkspaceActivity activity) {
        this.activity = activity;
    }
}
