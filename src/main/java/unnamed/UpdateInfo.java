package unnamed;

/** A state update from the playback side, applied by DispatchTask case 18 (media3 PlaybackInfoUpdate). */
public final class UpdateInfo {
    public final PlaybackSnapshot playbackInfo;
    public final int ackCount;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;

    public UpdateInfo(PlaybackSnapshot playbackInfo, int ackCount, boolean hasDiscontinuity, int discontinuityReason) {
        this.playbackInfo = playbackInfo;
        this.ackCount = ackCount;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
