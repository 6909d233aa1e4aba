package unnamed;

/** Where the still image and the video of a motion photo lie in its file. */
public final class HeicImageTrack implements Mp4Metadata {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public HeicImageTrack(long photoStartPosition, long photoSize, long photoPresentationTimestampUs,
                          long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }
}
