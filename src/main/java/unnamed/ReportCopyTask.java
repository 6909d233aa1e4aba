package unnamed;

/** Tells the vault which copy of a title was chosen, off the main thread. */
public final class ReportCopyTask implements Runnable {
    public final VaultClient client;
    public final RemoteItem item;
    public final PlayableCopy copy;
    public final int season;
    public final int episode;
    public final String server;

    public ReportCopyTask(VaultClient client, RemoteItem item, PlayableCopy copy, int season, int episode, String server) {
        this.client = client;
        this.item = item;
        this.copy = copy;
        this.season = season;
        this.episode = episode;
        this.server = server;
    }

    @Override
    public void run() {
        client.reportCopy(server, item, copy, season, episode);
    }
}
