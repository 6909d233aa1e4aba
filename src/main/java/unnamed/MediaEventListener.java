/*
 * Declares callbacks for a load's start, completion, error and byte progress, and for upstream
 * discards and downstream format changes.
 */
package unnamed;

import java.io.IOException;

/**
 * Load callbacks. Each one carries the window index and a MediaPeriodId for the period concerned.
 */
public interface MediaEventListener {

     void onLoadStarted(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData);

     void onLoadCompleted(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData);

     /**
      * Unlike the other load callbacks, this one also receives the IOException and a wasCanceled
      * flag.
      */
     void onLoadError(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled);

     void onBytesLoaded(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            int bytesLoaded);

     /**
      * This callback and the next take no LoadEventInfo, only the period and its MediaLoadData.
      */
     void onUpstreamDiscarded(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData);

     void onDownstreamFormatChanged(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData);
}
