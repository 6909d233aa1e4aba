package unnamed;

/** Looks up the Vault copy of a remote title on the api's worker; the PlayableCopy (or null) or the error goes to the callback. */
public final class VaultLookupTask implements Runnable {
    public final StreamApi api;
    public final String baseUrl;
    public final VaultClient client;
    public final RemoteItem item;
    public final String quality;
    public final int season;
    public final int episode;
    public final ResultCallback8 callback;

    public VaultLookupTask(StreamApi api, String baseUrl, VaultClient client, RemoteItem item, String quality,
            int season, int episode, ResultCallback8 callback) {
        this.api = api;
        this.baseUrl = baseUrl;
        this.client = client;
        this.item = item;
        this.quality = quality;
        this.season = season;
        this.episode = episode;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PlayableCopy copy = client.lookup(baseUrl, item, quality, season, episode);
            api.mainHandler.post(() -> callback.onSuccess(copy));
        } catch (Exception e) {
            api.mainHandler.post(() -> callback.onError(e));
        }
    }
}
