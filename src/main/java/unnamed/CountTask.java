/*
 * A Runnable that reports one search's result counts when run. All fields are fixed at
 * construction, so every run sends the same form.
 */
package unnamed;

/** Reports how many local and remote results a search found: POST {E}/search_count.php (form). */
public final class CountTask implements Runnable {
    public final Account account;
    public final String searchId, section, query, serviceBase;
    public final int local, remote;
    public final boolean empty;

    public CountTask(Account account, String searchId, String section, String query, int local, int remote, boolean empty, String serviceBase) {
        this.account = account;
        this.searchId = searchId;
        this.section = section;
        this.query = query;
        this.local = local;
        this.remote = remote;
        this.empty = empty;
        this.serviceBase = serviceBase;
    }

    @Override
    public void run() {
        // Counts go as decimal strings and the empty flag as "1" or "0". The URL is serviceBase
        // joined to a fixed path, so a trailing slash in serviceBase would give a double slash.
        SearchReport.post(serviceBase + "/search_count.php", account, "search_id", searchId, "section", section,
                "q", query, "local", String.valueOf(local), "remote", String.valueOf(remote), "empty", empty ? "1" : "0");
    }
}
