/*
 * Holds the details of one load error and, when given a MediaEventListener, calls its onLoadError
 * with the stored window index, period id, load info, media data, exception and cache flag.
 */
package unnamed;

import java.io.IOException;

public final class ResultCallback4 implements SubtitleConsumer {
    public final StoreCallback source;
    public final LoadEventInfo request;
    public final MediaLoadData response;
    public final IOException error;
    public final boolean fromCache;

    public ResultCallback4(StoreCallback source, LoadEventInfo request, MediaLoadData response, IOException error, boolean fromCache) {
        this.source = source;
        this.request = request;
        this.response = response;
        this.error = error;
        this.fromCache = fromCache;
    }

    @Override
    public final void accept(Object data) {
        MediaEventListener listener = (MediaEventListener) data;
        // The argument must be a MediaEventListener, and source.periodId must be a MediaPeriodId,
        // or the casts throw.
        listener.onLoadError(this.source.windowIndex, (MediaPeriodId) this.source.periodId, this.request, this.response, this.error, this.fromCache);
    }
}
