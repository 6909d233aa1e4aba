/*
 * Declares the player operations the program uses. These include attaching a SurfaceView or
 * TextureView, adding and removing PlayerListener instances, and reading and setting
 * track-selection parameters and speed/pitch. It also gives read access to the timeline, tracks,
 * cues, media metadata, video size, audio attributes and available commands. Methods named by
 * single letters are left as they are.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

public interface PlayerApi {
    void A(TextureView textureView);

    kc1 B();

    void C();

    int D();

    int E();

    /**
     * Takes a command number and reports whether it can be issued now. getAvailableCommands
     * returns the full set as PlayerCommands.
     */
    boolean isCommandAvailable(int value);

    void G(int value);

    void H(PlayerListener listener);

    int I();

    void J(SurfaceView surfaceView);

    void K(SurfaceView surfaceView);

    int L();

    int M();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    PlayerTimeline getPlayerTimeline();

    Looper getApplicationLooper();

    boolean Q();

    TrackSelectionParameters getTrackSelectionParameters();

    void S(long positionMs);

    long T();

    void U();

    void V();

    void W(TextureView textureView);

    void X();

    PlayerVideoSize getVideoSize();

    void Z();

    PlayerAudioAttributes getAudioAttributes();

    long a0();

    void b();

    long b0();

    SpeedAndPitch getSpeedAndPitch();

    void setSpeedAndPitch(SpeedAndPitch parameters);

    void e();

    void f(boolean value);

    void g();

    long getDuration();

    boolean h();

    long i();

    long j();

    long k();

    void l(int index, long positionMs);

    PlayerCommands getAvailableCommands();

    boolean n();

    PlayerMediaMetadata getMediaMetadata();

    void p(boolean value);

    int q();

    PlayerTracks getPlayerTracks();

    long s();

    void t(PlayerListener listener);

    void u();

    boolean v();

    long w();

    int x();

    void y(av0 item);

    PlayerCues getCurrentCues();
}
