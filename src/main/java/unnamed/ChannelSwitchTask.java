/*
 * Task object that serves two callers through shared fields. The first constructor prepares run(),
 * which starts playback on a WorkspaceActivity. The second prepares onStatus(), which plays a
 * channel from a content page when a status arrives. Each entry point casts target and payload to
 * the types its own constructor stored, so calling the other one throws ClassCastException.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.List;

public final class ChannelSwitchTask implements IntCallback, OnVerified {
    public final Object target;
    public final ContentItem channel;
    public final Object payload;
    public final List items;
    public final int index;


    /**
     * Sets up run(): target is the activity and payload a String, and num is passed through as the
     * last argument of startPlayback.
     */
    public ChannelSwitchTask(WorkspaceActivity activity, ContentItem channel, String payload, List items, int num) {
        this.target = activity;
        this.channel = channel;
        this.payload = payload;
        this.items = items;
        this.index = num;
    }

    /**
     * Sets up onStatus(): target is a ControllerHolder and payload a VideoTrack, and index is
     * later compared with the page's requestId.
     */
    public ChannelSwitchTask(ControllerHolder holder, int index, ContentItem channel, VideoTrack track, List items) {
        this.target = holder;
        this.index = index;
        this.channel = channel;
        this.payload = track;
        this.items = items;
    }

    @Override
    public void onStatus(int status) {
        ControllerHolder cardFactory = (ControllerHolder) this.target;
        VideoTrack course = (VideoTrack) this.payload;
        ContentDetailPage listener = (ContentDetailPage) cardFactory.page;
        int j = listener.requestId;
        int i = this.index;
        // Acts only while the page's requestId still equals the captured index, so a status for an
        // older request is ignored.
        if (j == i) {
            listener.cancelAndNotify(i);
            ContentItem item = this.channel;
            List queue = this.items;
            // Status 1 plays through the page with the captured VideoTrack; any other status calls
            // the activity's playItem without it.
            if (status == 1) {
                listener.playWithSource(item, course, queue);
            } else {
                listener.activity.playItem(item, queue);
            }
        }
    }

    /**
     * Passes the captured channel, String payload, list and index straight to startPlayback.
     */
    @Override
    public void run() {
        WorkspaceActivity activity = (WorkspaceActivity) this.target;
        ContentItem channel = this.channel;
        String str = (String) this.payload;
        List list = this.items;
        int index = this.index;
        int i = WorkspaceActivity.highlightState;
        activity.startPlayback(channel, str, list, index);
    }
}
