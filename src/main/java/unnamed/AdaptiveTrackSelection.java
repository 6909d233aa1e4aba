/*
 * Picks which of a track group's formats to play from a bandwidth estimate, and decides how much
 * already-queued media to keep. updateSelectedTrack gets an ideal index from determineIdealIndex,
 * then holds back any switch the buffer cannot support. evaluateQueueSize uses the same ideal
 * index to find lower-quality chunks far enough ahead to discard. Both read SystemClock elapsed
 * time and pass it on for blacklist checks. selectedIndex and reason carry the choice between
 * calls, while lastChunk and lastUpdateTimeMs throttle queue evaluation and are cleared by reset.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection {
    public int selectedIndex;
    /**
     * The last queued chunk seen by evaluateQueueSize; if the same chunk is still last within one
     * second, evaluation is skipped.
     */
    public MediaChunk lastChunk;
    public final BandwidthMeter bandwidthMeter;
    public final long minDurationForIncreaseUs;
    public final long maxDurationForDecreaseUs;
    public final long minDurationToRetainUs;
    public final int maxWidth;
    public final int maxHeight;
    public final float bandwidthFraction;
    public final float bufferedFraction;
    /**
     * Points that map a bandwidth to a track bitrate for determineIdealIndex; when non-empty it
     * needs at least two entries, because interpolation reads indexes idx - 1 and idx starting
     * from idx 1.
     */
    public final ByteStrings bitrateTrackPoints;
    public final PlaybackSpeed clock;
    public float playbackSpeed;
    /**
     * 0 until the first updateSelectedTrack call, 1 after that initial pick and 3 after an
     * adaptive switch; otherwise it is the reason taken from the last queued chunk.
     */
    public int reason;
    public long lastUpdateTimeMs;

    public AdaptiveTrackSelection(
            TrackGroup group,
            int[] tracks,
            BandwidthMeter bandwidthMeter,
            ByteStrings bitrateTrackPoints
    ) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
        this.minDurationForIncreaseUs = 10_000_000L;
        this.maxDurationForDecreaseUs = 25_000_000L;
        this.minDurationToRetainUs = 25_000_000L;
        this.maxWidth = 1279;
        this.maxHeight = 719;
        this.bandwidthFraction = 0.7F;
        this.bufferedFraction = 0.75F;
        this.bitrateTrackPoints = ByteStrings.copyOf(bitrateTrackPoints);
        this.clock = PlaybackSpeed.DEFAULT;
        this.playbackSpeed = 1.0f;
        this.reason = 0;
        // This value is the unset sentinel, so the first evaluateQueueSize call always evaluates.
        this.lastUpdateTimeMs = -9223372036854775807L;
    }

    /**
     * Appends one point to each non-null builder, pairing the summed bytes of all tracks with that
     * track's own count; bytes {100, 300} give (400, 100) and (400, 300). builders must not be
     * longer than bytesPerTrack.
     */
    public static void distributeBytes(ArrayList builders, long[] bytesPerTrack) {
        long total = 0L;
        for (long b : bytesPerTrack) total += b;
        for (int i = 0; i < builders.size(); i++) {
            ByteStringsBuilder builder = (ByteStringsBuilder) builders.get(i);
            if (builder != null) {
                builder.add(new BitratePoint(total, bytesPerTrack[i]));
            }
        }
    }

    /**
     * Returns the length of the last queued chunk, so start 4,000,000 and end 6,000,000 give
     * 2,000,000. Returns the unset sentinel when the queue is empty or either time is unset.
     */
    public static long getPlaylistDurationUs(List queue) {
        if (!queue.isEmpty()) {
            MediaChunk last = (MediaChunk) StringUtils.last(queue);
            // -9223372036854775807L marks an unset time.
            if (last.startTimeUs != -9223372036854775807L && last.endTimeUs != -9223372036854775807L)
                return last.endTimeUs - last.startTimeUs;
        }
        return -9223372036854775807L;
    }

    // BaseTrackSelection overrides

    @Override
    public final void reset() {
        this.lastUpdateTimeMs = -9223372036854775807L;
        this.lastChunk = null;
    }

    @Override
    public final void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List queue,
            MediaChunkIterator[] mediaChunkIterators
    ) {
        // getClass only throws if clock is null; the time itself comes from SystemClock.
        this.clock.getClass();
        long now = SystemClock.elapsedRealtime();

        // The chunk duration comes from the selected track's iterator, else from the first
        // iterator that reports a chunk, else from the last queued chunk.
        long chunkDurationUs;
        if (this.selectedIndex < mediaChunkIterators.length
                && mediaChunkIterators[this.selectedIndex].next()) {
            MediaChunkIterator it = mediaChunkIterators[this.selectedIndex];
            chunkDurationUs = it.getChunkEndTimeUs() - it.getChunkStartTimeUs();
        } else {
            boolean found = false;
            chunkDurationUs = -9223372036854775807L;
            for (MediaChunkIterator it : mediaChunkIterators) {
                if (it.next()) {
                    chunkDurationUs = it.getChunkEndTimeUs() - it.getChunkStartTimeUs();
                    found = true;
                    break;
                }
            }
            if (!found) chunkDurationUs = getPlaylistDurationUs(queue);
        }

        // The first call has no history, so the bandwidth-based choice is taken as is, without
        // buffer checks.
        if (this.reason == 0) {
            this.reason = 1;
            this.selectedIndex = this.determineIdealIndex(now);
            return;
        }

        // Find current format
        int formatIndex = this.selectedIndex;
        Format[] formats = this.formats;
        Format currentFormat = queue.isEmpty() ? null : ((MediaChunk) StringUtils.last(queue)).format;
        int currentFormatIndex = -1;
        if (currentFormat != null) {
            for (int i = 0; i < this.length; i++) {
                if (formats[i] == currentFormat) { currentFormatIndex = i; break; }
            }
        }
        if (currentFormatIndex != -1) {
            formatIndex = currentFormatIndex;
            this.reason = ((MediaChunk) StringUtils.last(queue)).trackSelectionReason;
        }

        int idealIndex = this.determineIdealIndex(now);
        // If the current track is blacklisted, the code leaves it at once and skips the buffer
        // checks.
        if (idealIndex != formatIndex && !this.isBlacklisted(formatIndex, now)) {
            Format selectedFormat = formats[formatIndex];
            Format idealFormat = formats[idealIndex];

            long minDurationForQualityIncreaseUs = this.minDurationForIncreaseUs;
            // For example, 20,000,000 us available with a 4,000,000 us chunk leaves 16,000,000;
            // times 0.75 that is 12,000,000, so the 10,000,000 default stays. With 8,000,000
            // available the threshold drops to 3,000,000.
            if (availableDurationUs != -9223372036854775807L) {
                long bufferedTimeNotUsedByCurrentChunksUs =
                        chunkDurationUs != -9223372036854775807L
                                ? availableDurationUs - chunkDurationUs
                                : availableDurationUs;
                minDurationForQualityIncreaseUs = Math.min(
                        (long) (bufferedTimeNotUsedByCurrentChunksUs * bufferedFraction),
                        minDurationForQualityIncreaseUs
                );
            }

            // Stay on the current track unless enough data is buffered for the switch.
            if ((idealFormat.bitrate > selectedFormat.bitrate && bufferedDurationUs < minDurationForQualityIncreaseUs)
                    || (idealFormat.bitrate < selectedFormat.bitrate && bufferedDurationUs >= this.maxDurationForDecreaseUs)) {
                // An up-switch waits for the threshold above; a down-switch is refused once at
                // least maxDurationForDecreaseUs is buffered.
                idealIndex = formatIndex;
            }
        }

        // reason becomes 3 only on an actual switch; otherwise the initial or chunk-derived reason
        // is kept.
        this.reason = (idealIndex != formatIndex) ? 3 : this.reason;
        this.selectedIndex = idealIndex;
    }

    @Override
    public final int evaluateQueueSize(long playbackPositionUs, List queue) {
        this.clock.getClass();
        long now = SystemClock.elapsedRealtime();

        // Within 1000 ms of the last evaluation, with the same last chunk or a still-empty queue,
        // the current size is returned unchanged.
        if (this.lastUpdateTimeMs != -9223372036854775807L
                && now - this.lastUpdateTimeMs < 1_000L
                && (queue.isEmpty() || ((MediaChunk) StringUtils.last(queue)).equals(this.lastChunk))) {
            return queue.size();
        }

        this.lastUpdateTimeMs = now;
        this.lastChunk = queue.isEmpty() ? null : (MediaChunk) StringUtils.last(queue);
        // An empty queue records null as lastChunk and keeps nothing.
        if (queue.isEmpty()) return 0;

        int queueSize = queue.size();
        MediaChunk lastChunk = (MediaChunk) queue.get(queueSize - 1);
        long playDuration = MediaUtil.scale(lastChunk.startTimeUs - playbackPositionUs, this.playbackSpeed);
        // If even the last chunk starts less than 25,000,000 us (speed-scaled) ahead of playback,
        // no chunk is far enough ahead to discard.
        if (playDuration < this.minDurationToRetainUs) return queueSize;

        getPlaylistDurationUs(queue);
        int idealIndex = this.determineIdealIndex(now);
        Format idealFormat = this.formats[idealIndex];

        // Returns the first chunk that is far enough ahead, has lower bitrate and height than the
        // ideal format, and has known dimensions of at most 1279 by 719; that chunk and all after
        // it are dropped. With playback at 0, 480-high chunks at 10 s and 30 s, and a 720-high
        // ideal, it returns 1.
        for (int i = 0; i < queueSize; i++) {
            MediaChunk chunk = (MediaChunk) queue.get(i);
            Format format = chunk.format;
            long chunkDurationUs = MediaUtil.scale(chunk.startTimeUs - playbackPositionUs, this.playbackSpeed);
            if (chunkDurationUs >= this.minDurationToRetainUs
                    && format.bitrate < idealFormat.bitrate
                    && format.height != -1
                    && format.height <= this.maxHeight
                    && format.width != -1
                    && format.width <= this.maxWidth
                    && format.height < idealFormat.height) {
                return i;
            }
        }
        return queueSize;
    }

    @Override
    public final int getSelectionReason() {
        return this.reason;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void disable() {
        this.lastChunk = null;
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    /**
     * Returns the first non-blacklisted format whose bitrate fits, else the last non-blacklisted
     * index visited, or 0 if all are blacklisted; now == Long.MIN_VALUE skips blacklist checks. An
     * estimate of 2,000,000 becomes 1,400,000 after the 0.7 fraction, and 700,000 at speed 2.0.
     */
    public final int determineIdealIndex(long now) {
        long estimate;
        synchronized (this.bandwidthMeter) {
            estimate = bandwidthMeter.bitrateEstimate;
        }
        long bitrate = (long) (estimate * bandwidthFraction);

        this.bandwidthMeter.getClass();
        bitrate = (long) (bitrate / playbackSpeed);

        // Interpolate through the bitrate checkpoints, if any.
        if (!this.bitrateTrackPoints.isEmpty()) {
            // The search stops at the first point whose bandwidth is at least the bitrate, capped
            // at the last segment, so values outside the range extrapolate along an end segment.
            // With points (1,000,000 → 800,000) and (2,000,000 → 1,500,000), an input of 1,400,000
            // gives fraction 0.4 and 800,000 + 280,000 = 1,080,000.
            int idx = 1;
            while (idx < this.bitrateTrackPoints.size() - 1
                    && ((BitratePoint) this.bitrateTrackPoints.get(idx)).bandwidth < bitrate) {
                idx++;
            }
            BitratePoint prev = (BitratePoint) this.bitrateTrackPoints.get(idx - 1);
            BitratePoint next = (BitratePoint) this.bitrateTrackPoints.get(idx);
            long prevBw = prev.bandwidth;
            long nextBw = next.bandwidth;
            long prevTb = prev.trackBitrate;
            long nextTb = next.trackBitrate;
            float fraction = (float) (bitrate - prevBw) / (float) (nextBw - prevBw);
            bitrate = prevTb + (long) (fraction * (nextTb - prevTb));
        }

        int lowestBitrateNonBlacklistedIndex = 0;
        for (int i = 0; i < this.length; i++) {
            if (now == Long.MIN_VALUE || !isBlacklisted(i, now)) {
                Format f = this.formats[i];
                if (f.bitrate <= bitrate) {
                    return i;
                }
                lowestBitrateNonBlacklistedIndex = i;
            }
        }
        return lowestBitrateNonBlacklistedIndex;
    }
}
