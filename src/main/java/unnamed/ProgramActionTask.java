package unnamed;

import org.json.JSONObject;

/**
 * Asks the service for a programme session of a channel (start-over of the programme airing on
 * it): POST {E}/program_action.php, E being the base of the stream URL's host. The reply (JSON)
 * or the error goes to the callback on the main thread.
 */
public final class ProgramActionTask implements Runnable {
    public final StreamApi api;
    public final Account account;
    public final String programId;
    public final String streamUrl;
    public final int channelId;
    public final String provider;
    public final String videoId;
    public final String sessionId;
    public final ResultCallback8 callback;

    public ProgramActionTask(StreamApi api, Account account, String programId, String streamUrl, int channelId,
            String provider, String videoId, String sessionId, ResultCallback8 callback) {
        this.api = api;
        this.account = account;
        this.programId = programId;
        this.streamUrl = streamUrl;
        this.channelId = channelId;
        this.provider = provider;
        this.videoId = videoId;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String body = "username=" + StreamApi.urlEncodeComponent(account == null ? "" : account.username)
                    + "&password=" + StreamApi.urlEncodeComponent(account == null ? "" : account.password)
                    + "&program=" + StreamApi.urlEncodeComponent(programId) + "&stream_id=" + channelId
                    + "&provider=" + StreamApi.urlEncodeComponent(provider) + "&video=" + StreamApi.urlEncodeComponent(videoId)
                    + "&session=" + StreamApi.urlEncodeComponent(sessionId);
            JSONObject reply = new JSONObject(StreamApi.httpRequestV03(5000, 10000,
                    ChannelKeyResolver.resolve(streamUrl) + "/program_action.php", body));
            api.mainHandler.post(() -> callback.onSuccess(reply));
        } catch (Exception e) {
            api.mainHandler.post(() -> callback.onError(e));
        }
    }
}
