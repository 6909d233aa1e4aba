package unnamed;

/** Where an extractor puts what it finds: its tracks and how to seek in the stream. */
public interface ExtractorSink {
    TrackOutput track(int id, int type);

    void endTracks();

    void setSeekMap(SeekMap seekMap);
}
