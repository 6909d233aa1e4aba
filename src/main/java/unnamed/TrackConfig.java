package unnamed;

/** An audio track's configuration, as the audio output listeners are told of it. */
public final class TrackConfig implements SchemaSource {
    public static final TrackConfig SCHEMA_SOURCE = new TrackConfig();
}
