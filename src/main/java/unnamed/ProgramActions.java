/*
 * Closes the activity's overlays, then queues a ProgramActionTask on the shared StreamApi
 * executor. The task gets the account, the programme title as programId, the channel's id,
 * provider and title, the session id and the stream URL. Its result goes to an ActivityCallback
 * bound to the activity and URL.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

public abstract class ProgramActions {
    public static final StreamApi executor = new StreamApi(6);

    public static void launch(final WorkspaceActivity activity, String sessionId, final ContentItem channel, final Program program, final String streamUrl) {
        activity.dismissOverlays();

        final Account credentials = activity.account;
        String programId = program.title;
        int channelId = channel.id;
        String videoProvider = channel.provider;
        String videoId = channel.title;
        ActivityCallback onResult0 = new ActivityCallback(10, activity, streamUrl);
        StreamApi api = executor;
        api.executor.execute(new ProgramActionTask(api, credentials, programId, streamUrl, channelId, videoProvider, videoId, sessionId, onResult0));
    }
}
