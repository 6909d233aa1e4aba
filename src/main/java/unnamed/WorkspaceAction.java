package unnamed;

import android.content.Intent;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

// Action 0: check the download size, 1: play the recording, otherwise: start the download.
public final class WorkspaceAction implements Runnable {

    public final int action;
    public final CloudRecordingsPage workspace;
    public final RecordingItem item;

    public WorkspaceAction(CloudRecordingsPage workspace, RecordingItem item, int action) {
        this.action = action;
        this.workspace = workspace;
        this.item = item;
    }

    @Override
    public final void run() {
        int action = this.action;
        RecordingItem item = this.item;
        CloudRecordingsPage workspace = this.workspace;
        switch (action) {
            case 0: {
                WorkspaceActivity ref = workspace.activity;
                String resolvedHost = ChannelKeyResolver.resolve(ref.sourceStore.getOwnerHost());
                Account account = ref.account;
                // The size check needs both a resolved host and an account. Without them it stops
                // after a toast.
                if (resolvedHost == null || account == null) {
                    ref.showToast("Downloads aren't available on this source.");
                    return;
                }
                ref.showToast("Checking the download size…");
                StreamApi streamApi = workspace.fetchExecutor;
                String recordingId = item.id;
                boolean supportsHevc = workspace.isHevcSupported();
                SettingsRepository recordingsCallback = new SettingsRepository(workspace, item, resolvedHost, account);
                // The query runs on the API's executor, and the result is passed to the callback
                // with the item, host and account.
                streamApi.executor.execute(new DownloadSizeTask(streamApi, resolvedHost, account, recordingId, supportsHevc, recordingsCallback));
                return;
            }
            case 1: {
                WorkspaceActivity ref = workspace.activity;
                BasePage currentWorkspace = ref.currentPage();
                if (currentWorkspace != null) {
                    // The current page is told it is being left before the player activity starts.
                    currentWorkspace.onLeave();
                }
                Account account = ref.account;
                Intent intent = new Intent(ref, PlayerActivity.class);
                intent.putExtra("com.solmedor.player.CHANNEL_NAME", item.channelName);
                intent.putExtra("com.solmedor.player.STREAM_URL", item.streamUrl);
                intent.putExtra("com.solmedor.player.RECORDING_ID", item.id);

                // Recordings are always opened as a movie in ts format.
                intent.putExtra("com.solmedor.player.MEDIA_TYPE", "MOVIE");
                intent.putExtra("com.solmedor.player.MEDIA_EXT", "ts");
                // The unresolved current host is passed here, unlike the other two actions.
                intent.putExtra("com.solmedor.player.HOST", ref.sourceStore.getOwnerHost());
                // Credentials are added only when an account exists; otherwise the player gets no
                // user or pass extras.
                if (account != null) {
                    intent.putExtra("com.solmedor.player.USER", (String) account.user);
                    intent.putExtra("com.solmedor.player.PASS", (String) account.password);
                }
                ref.startActivity(intent);
                return;
            }
            default: {
                WorkspaceActivity ref = workspace.activity;
                String resolvedHost = ChannelKeyResolver.resolve(ref.sourceStore.getOwnerHost());
                // Without a resolved host nothing happens and nothing is shown. The account may be
                // null here, unlike in the size check.
                if (resolvedHost != null) {
                    StreamApi streamApi = workspace.downloadExecutor;
                    RecordingsCallback pageCallback = new RecordingsCallback(workspace, 2);
                    Account account = ref.account;
                    String recordingId = item.id;
                    streamApi.executor.execute(new TaskRunnable2(streamApi, account, recordingId, resolvedHost, pageCallback, 1));
                }
                return;
            }
        }
    }
}
