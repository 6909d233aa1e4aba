package unnamed;

/** Asks the cast receiver for the queue items with the given ids (kind 1). */
public final class ApiCallTask extends BaseApiResult {
    public final int[] ids;
    public final int kind;

    public ApiCallTask(ApiClient client, int[] ids, int kind) {
        super(client, true);
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void doWork() throws RequestException {
        if (!apiClient.isConnected()) throw new RequestException("No receiver for " + ids.length + " queue items");
    }
}
