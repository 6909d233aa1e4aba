/*
 * Runs one of two jobs, chosen by which constructor built the task. Mode 0 passes a stored period
 * key, request callback, load data and flags to the owner's host loader. Mode 1 downloads an
 * update from a URL into the file for id and compares its hash with the expected one, ignoring
 * case. It then installs the update, or reports a failure message to the callback. The Object
 * fields are cast back per mode, so each field must hold what its constructor put there.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.File;

public final class UpdateDownloadTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final int id;
    public final Object payload;
    public final Object expectedHash;
    public final Object callback;

    /**
     * In mode 1, owner is the context, payload the URL, expectedHash the expected hash string and
     * callback the UpdateCallback.
     */
    public UpdateDownloadTask(Context context, int id, String url, String hash, UpdateCallback cb) {
        this.mode = 1;
        this.owner = context;
        this.id = id;
        this.payload = url;
        this.expectedHash = hash;
        this.callback = cb;
    }

    /**
     * In mode 0, payload is a Pair of Integer and MediaPeriodId, expectedHash holds the RequestCallback, and
     * id carries the flags.
     */
    public UpdateDownloadTask(ChannelRefresher player, Pair key, RequestCallback nav, MediaLoadData cb, int flags) {
        this.mode = 0;
        this.owner = player;
        this.payload = key;
        this.expectedHash = nav;
        this.callback = cb;
        this.id = flags;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChannelRefresher owner = (ChannelRefresher) this.owner;
                Pair payload = (Pair) this.payload;
                owner.host.loader.load(
                    (Integer) payload.first,
                    (MediaPeriodId) payload.second,
                    (RequestCallback) this.expectedHash,
                    (MediaLoadData) this.callback,
                    this.id
                );
                return;
            }
            default:
                Context ctx = (Context) this.owner;
                String hash = (String) expectedHash;
                UpdateCallback cb = (UpdateCallback) callback;
                boolean success = false;
                String message;
                try {
                    File output = UpdateInstaller.targetFile(ctx, id);
                    String url = (String) this.payload;
                    UpdateInstaller.download(output, url);
                    String actual = UpdateInstaller.computeHash(output);
                    if (hash.equalsIgnoreCase(actual)) {
                        // lastId is recorded only for a download whose hash matched.
                        UpdateInstaller.lastId = id;
                        success = true;
                        message = "downloaded and verified";
                    } else {
                        // The file is deleted on a mismatch so an unverified download is not left
                        // behind.
                        output.delete();
                        message = "hash mismatch - download discarded";
                    }
                } catch (Exception e) {
                    message = "download failed: " + e.getMessage();
                    Log.w("ZTV-MGMT", "update download failed", e);
                }
                // Cleared whatever the outcome, before either install or the failure report runs.
                UpdateInstaller.activeId = -1;
                if (success) {
                    int assetId = id;
                    UpdateInstaller.install(ctx, assetId, cb);
                } else {
                String finalMessage = message;
                    cb.logOfferUpdate(finalMessage, false);
                }
                return;
        }
    }
}
