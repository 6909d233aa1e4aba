/*
 * Releases decoded video frames in timestamp order. Frame timestamps wait in timestampQueue, and
 * drainFrames asks the decoder what to do with the head one: render it now or at a scheduled time,
 * drop it, or stop and retry on a later call. Each popped timestamp consumes exactly one entry
 * from the holder's pendingFrames, so the queue and that list must stay aligned. Output size
 * changes and sync times are looked up per timestamp from formatByTimestamp and syncByTimestamp.
 */
package unnamed;

import android.os.SystemClock;
import android.os.Trace;

import java.util.NoSuchElementException;

public final class VideoRenderer {
    public final BufferInfo bufferInfo;
    public final VideoDecoder decoder;
    public long firstFrameTimeUs;
    public final TimedValues formatByTimestamp;
    public long lastReleasedUs;
    public long lastRenderedUs;
    public long lastSyncTimeUs;
    public final OutputListener outputListener;
    public ScaledSize outputFormat = ScaledSize.ZERO;
    public final ConversionInfo playerHost;
    public final TimedValues syncByTimestamp;
    public final LongQueue timestampQueue;

    /**
     * The queue capacity is rounded to a power of two (16 stays 16) so that index wrapping can use
     * mask = capacity - 1, here 15. One sentinel, Long.MIN_VALUE + 1, fills the three time fields
     * before any frame is seen.
     */
    public VideoRenderer(ConversionInfo dataSourceFactory, VideoDecoder videoDecoder, OutputListener outputListener) {
        this.playerHost = dataSourceFactory;
        this.decoder = videoDecoder;
        this.outputListener = outputListener;
        this.bufferInfo = new BufferInfo();
        this.formatByTimestamp = new TimedValues();
        this.syncByTimestamp = new TimedValues();
        LongQueue longQueue = new LongQueue();
        int i = 16;
        if (Integer.bitCount(16) != 1) {
            i = Integer.highestOneBit(15) << 1;
        }
        longQueue.head = 0;
        longQueue.tail = -1;
        longQueue.size = 0;
        longQueue.values = new long[i];
        longQueue.mask = i - 1;
        this.timestampQueue = longQueue;
        long unset = -9223372036854775807L;
        this.firstFrameTimeUs = unset;
        this.lastRenderedUs = unset;
        this.lastReleasedUs = unset;
    }

    /**
     * Loops until the queue is empty or the decoder returns an action that stops the drain;
     * actions 4 and 5 leave the head frame queued for the next call.
     */
    public final void drainFrames(long positionUs, long elapsedRealtimeUs) {
        ConversionInfo dataSourceFactory = this.playerHost;
        ControllerHolder controllerHolder = (ControllerHolder) dataSourceFactory.second;
        while (true) {
            LongQueue longQueue = this.timestampQueue;
            if (longQueue.size == 0) {
                return;
            }
            if (longQueue.size == 0) {
                throw new NoSuchElementException();
            }
            // The head is only peeked here; it is popped later, and only on the render and drop
            // paths.
            long timestampUs = ((long[]) longQueue.values)[longQueue.head];
            Long syncTime = (Long) this.syncByTimestamp.pollAt(timestampUs);
            VideoDecoder videoDecoder = this.decoder;
            // A new sync time moves the decoder to state 2 before it chooses an action, and
            // repeated values are ignored.
            if (syncTime != null && syncTime.longValue() != this.lastSyncTimeUs) {
                this.lastSyncTimeUs = syncTime.longValue();
                videoDecoder.updateState(2);
            }
            long syncTimeUs = this.lastSyncTimeUs;
            VideoDecoder videoDecoder2 = this.decoder;
            BufferInfo bufferInfo = this.bufferInfo;
            int action = videoDecoder2.releaseAction(timestampUs, positionUs, elapsedRealtimeUs, syncTimeUs, false, false, bufferInfo);
            // The output listener hears about every frame except those the decoder holds back with
            // 4 or 5.
            if (action != 5 && action != 4) {
                this.outputListener.onFrame(timestampUs, bufferInfo.offsetUs);
            }
            if (action != 0 && action != 1) {
                if (action != 2 && action != 3) {
                    if (action != 4) {
                        if (action != 5) {
                            // Unexpected action codes are logged and end the drain like 5.
                            ErrorReporter.logWarning(String.valueOf(action));
                        }
                        return;
                    } else {
                        // Action 4 records the time but keeps the frame queued.
                        this.lastRenderedUs = timestampUs;
                        return;
                    }
                } else {
                    // Drop the frame
                    this.lastRenderedUs = timestampUs;
                    longQueue.pop();
                    // Host event 1 is posted, then the matching pending buffer is released without
                    // rendering and counted as one dropped frame.
                    controllerHolder.executor.execute(new HostEventTask(dataSourceFactory, 1));
                    PendingFrame pendingFrame = (PendingFrame) controllerHolder.pendingFrames.remove();
                    Codec codec = pendingFrame.codec;
                    OutputBuffer outputBuffer = pendingFrame.buffer;
                    int bufferIndex = pendingFrame.bufferIndex;
                    Trace.beginSection("dropVideoBuffer");
                    outputBuffer.releaseBuffer(bufferIndex);
                    Trace.endSection();
                    codec.updateDroppedCounts(0, 1);
                }
            } else {
                // Render the frame, now or at the scheduled release time
                this.lastRenderedUs = timestampUs;
                // Action 0 renders immediately; action 1 uses the release time the decoder wrote
                // into bufferInfo.
                boolean renderNow = action == 0;
                long presentationTimeUs = longQueue.pop();
                ScaledSize scaledSize = (ScaledSize) this.formatByTimestamp.pollAt(presentationTimeUs);
                // A new output format is published only for a non-zero size that differs from the
                // current one, so repeated sizes post no event.
                if (scaledSize != null && !scaledSize.equals(ScaledSize.ZERO) && !scaledSize.equals(this.outputFormat)) {
                    this.outputFormat = scaledSize;
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.encoderPadding = scaledSize.width;
                    formatBuilder.accessibilityFlags = scaledSize.height;
                    formatBuilder.roleFlagsText = MimeTypes.n("video/raw");
                    dataSourceFactory.first = new Format(formatBuilder);
                    controllerHolder.executor.execute(new DispatchTask(14, dataSourceFactory, scaledSize));
                }
                long releaseTimeNs = renderNow ? System.nanoTime() : bufferInfo.releaseTimeNs;
                int previousState = videoDecoder.state;
                // Host event 0 is posted only on a transition into state 3 and only when a
                // listener is set, so consecutive renders do not repeat it.
                boolean stateChanged = previousState != 3;
                videoDecoder.state = 3;
                videoDecoder.clock.getClass();
                videoDecoder.lastRenderRealtime = MediaUtil.msToUs(SystemClock.elapsedRealtime());
                if (stateChanged && controllerHolder.listener != null) {
                    controllerHolder.executor.execute(new HostEventTask(dataSourceFactory, 0));
                }
                Format format = (Format) dataSourceFactory.first;
                // When no format has been set yet, an empty one is passed so the listener always
                // receives a non-null format.
                if (format == null) {
                    FormatBuilder formatBuilder2 = new FormatBuilder();
                    format = new Format(formatBuilder2);
                }
                // The frame listener is told before the codec renders the buffer at the same
                // releaseTimeNs.
                controllerHolder.frameListener.onFrameReleased(presentationTimeUs, releaseTimeNs, format, null);
                PendingFrame pendingFrame2 = (PendingFrame) controllerHolder.pendingFrames.remove();
                pendingFrame2.codec.renderOutputBuffer(pendingFrame2.buffer, pendingFrame2.bufferIndex, releaseTimeNs);
            }
        }
    }
}
