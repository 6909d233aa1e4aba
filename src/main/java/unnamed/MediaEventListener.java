package unnamed;

import java.io.IOException;

/**
 * Load callbacks. Each one carries the window index and an of0 for the period concerned.
 */
public interface MediaEventListener {

     void onLoadStarted(
            int windowIndex,
            of0 mediaPeriodId,
            p90 loadEventInfo,
            gd0 mediaLoadData);

     void onLoadCompleted(
            int windowIndex,
            of0 mediaPeriodId,
            p90 loadEventInfo,
            gd0 mediaLoadData);

     /**
      * wasCanceled tells a canceled load apart from one that failed on its own.
      */
     void onLoadError(
            int windowIndex,
            of0 mediaPeriodId,
            p90 loadEventInfo,
            gd0 mediaLoadData,
            IOException error,
            boolean wasCanceled);

     /**
      * bytesLoaded is the byte count reported for this load.
      */
     void onBytesLoaded(
            int windowIndex,
            of0 mediaPeriodId,
            p90 loadEventInfo,
            gd0 mediaLoadData,
            int bytesLoaded);

     void onUpstreamDiscarded(
            int windowIndex,
            of0 mediaPeriodId,
            gd0 mediaLoadData);

     void onDownstreamFormatChanged(
            int windowIndex,
            of0 mediaPeriodId,
            gd0 mediaLoadData);
}
