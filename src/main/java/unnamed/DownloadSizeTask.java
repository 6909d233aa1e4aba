package unnamed;

import org.json.JSONObject;

/**
 * Asks how large a recording's two download copies are ({E}/download_size.php: medium, the
 * HEVC copy when the TV decodes HEVC, and small H.264), then lets the download dialog choose.
 */
public final class DownloadSizeTask implements Runnable {
    public final StreamApi api;
    public final String serviceBase;
    public final Account account;
    public final String recordingId;
    public final boolean hevc;
    public final SettingsRepository dialog;

    public DownloadSizeTask(StreamApi api, String serviceBase, Account account, String recordingId, boolean hevc, SettingsRepository dialog) {
        this.api = api;
        this.serviceBase = serviceBase;
        this.account = account;
        this.recordingId = recordingId;
        this.hevc = hevc;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            String url = serviceBase + "/download_size.php?username=" + StreamApi.urlEncodeComponent(account.username)
                    + "&password=" + StreamApi.urlEncodeComponent(account.password)
                    + "&id=" + StreamApi.urlEncodeComponent(recordingId) + "&hevc=" + (hevc ? 1 : 0);
            JSONObject reply = new JSONObject(StreamApi.httpRequestV03(5000, 10000, url, null));
            TimeValue medium = copy(reply.optJSONObject("medium"));
            TimeValue small = copy(reply.optJSONObject("small"));
            api.mainHandler.post(new DispatchTask(15, dialog, new ConversionInfo(0, medium, small, false)));
        } catch (Exception e) {
            api.mainHandler.post(new DispatchRunnable2(16, dialog));
        }
    }

    private static TimeValue copy(JSONObject o) {
        return o == null ? new TimeValue(false, 0L) : new TimeValue(o.optBoolean("ready", false), o.optLong("size", 0L));
    }
}
