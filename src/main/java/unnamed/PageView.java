package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * Counts kids-mode watch time while a workspace page is on screen (TaskDispatcher2 case 8 ticks
 * it every 15 s) and keeps the container whose "first" view takes focus.
 */
public final class PageView {
    public final WorkspaceActivity host;
    public final KidsModeController dataSource;
    public final ViewGroup container;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastTick;
    public int ticks;

    public PageView(WorkspaceActivity host, ViewGroup container) {
        this.host = host;
        this.dataSource = host.kidsMode;
        this.container = container;
    }

    /** One more period counted. */
    public void tick() {
        ticks++;
    }
}
