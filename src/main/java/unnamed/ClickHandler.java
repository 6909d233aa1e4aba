package unnamed;

import android.app.Activity;
import android.view.View;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.List;

/**
 * Card and chip clicks: 1 a channel of a category page's list, 3 a dashboard rail card, 4 a type
 * chip of the search page, 6 a sports game (it plays on its best channel). Built with the kind
 * first it is a sheet action: 0 the "recording soon" alert switches this TV to its channel, 4 the player's
 * "all streams in use" notice stops the recording and plays the channel live.
 */
public final class ClickHandler implements View.OnClickListener, Runnable {
    public final Object owner;
    public final Object item;
    public final Object extra;
    public final int kind;
    public final boolean sheet;

    public ClickHandler(Object owner, Object item, Object extra, int kind) {
        this.owner = owner;
        this.item = item;
        this.extra = extra;
        this.kind = kind;
        this.sheet = false;
    }

    public ClickHandler(int kind, Object owner, Object item) {
        this.owner = owner;
        this.item = item;
        this.extra = null;
        this.kind = kind;
        this.sheet = true;
    }

    @Override
    public void onClick(View view) {
        run();
    }

    @Override
    public void run() {
        if (sheet) {
            if (kind == 0) {
                PendingLaunch launch = (PendingLaunch) item;
                ContentItem channel = new ContentItem(XtreamContentType.LIVE, launch.channel, launch.streamId, "", "", "", "ts");
                Activity front = ((ManagementController) owner).foregroundActivity.get();
                if (front instanceof PlayerActivity) {
                    ((PlayerActivity) front).switchTo(channel, null);
                } else if (front instanceof WorkspaceActivity) {
                    ((WorkspaceActivity) front).playItem(channel, null);
                }
            } else if (kind == 4) {
                ((PlayerActivity) owner).stopRecordingAndWatch((RecordingItem) item);
            }
            return;
        }
        switch (kind) {
            case 1: {
                GuideAdapter adapter = (GuideAdapter) owner;
                ContentItem channel = (ContentItem) item;
                adapter.clickCallback.onItemSelected(channel, adapter.findPositionById(channel.id));
                return;
            }
            case 3: {
                WorkspaceAdapter adapter = (WorkspaceAdapter) owner;
                adapter.listener.open((TrackInfo) item);
                return;
            }
            case 4: {
                SearchScreen page = (SearchScreen) owner;
                Object type = item;
                Boolean on = (Boolean) page.typeEnabled.get(type);
                page.typeEnabled.put(type, on == null || !on);
                ((Runnable) extra).run();
                page.refreshResults();
                return;
            }
            default: {
                SportsPage page = (SportsPage) owner;
                page.activity.playItem((ContentItem) item, (List) extra);
            }
        }
    }
}
