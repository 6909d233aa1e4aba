package unnamed;

/** Tells the service which channel or title was watched ({base}/watch.php, form). */
public final class WatchReporter {
    private static final StreamApi api = new StreamApi(11);

    private WatchReporter() {
    }

    public static void reportWatch(Object host, String baseUrl, Account account, String kind, String id) {
        if (baseUrl == null || account == null) return;
        api.executor.execute(() -> {
            try {
                StreamApi.httpRequestV03(4000, 6000, baseUrl + "/watch.php", "username=" + StreamApi.urlEncodeComponent(account.username)
                        + "&password=" + StreamApi.urlEncodeComponent(account.password)
                        + "&kind=" + StreamApi.urlEncodeComponent(kind) + "&id=" + StreamApi.urlEncodeComponent(id));
            } catch (Exception ignored) {
            }
        });
    }
}
