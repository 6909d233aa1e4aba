/*
 * An interface with eleven void callbacks, so a listener can only observe the sink; track setup
 * and teardown pass the TrackConfig, and sink failures arrive as an Exception argument.
 */
package unnamed;

/** Told of what happens in an audio output (sink). */
public interface AudioOutputListener {
    void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs);

    void onSkipSilenceChanged(boolean enabled);

    void onAudioEvent(int value);

    void onPositionAdvancing(long startTimeMs);

    void onPositionDiscontinuity();

    void onTrackInitialized(TrackConfig config);

    void onTrackReleased(TrackConfig config);

    void onAudioCapabilitiesChanged();

    void onSinkError(Exception e);

    void onSilenceSkipped();

    void onIdle();
}
