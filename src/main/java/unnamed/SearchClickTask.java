/*
 * Sends a search-click analytics report when run. The six strings are kept in one array, with the
 * service base URL last, and run posts them synchronously through SearchReport on whatever thread
 * runs it.
 */
package unnamed;

/** Reports which search result was opened: POST {E}/search_click.php (form). */
public final class SearchClickTask implements Runnable {
    public final Account account;
    public final String[] fields;

    public SearchClickTask(Account account, String searchId, String section, String key, String name, String extra, String serviceBase) {
        this.account = account;
        this.fields = new String[] {searchId, section, key, name, extra, serviceBase};
    }

    @Override
    public void run() {
        // fields[5] is the base URL. The other five values become the form pairs, in the order
        // they were passed to the constructor.
        SearchReport.post(fields[5] + "/search_click.php", account,
                "search_id", fields[0], "section", fields[1], "key", fields[2], "name", fields[3], "extra", fields[4]);
    }
}
