package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

public interface un0 {
    void A(TextureView textureView);

    kc1 B();

    void C();

    int D();

    int E();

    boolean F(int value);

    void G(int value);

    void H(PlayerListener listener);

    int I();

    void J(SurfaceView surfaceView);

    void K(SurfaceView surfaceView);

    int L();

    int M();

    void N(TrackSelectionParameters parameters);

    PlayerTimeline O();

    Looper P();

    boolean Q();

    TrackSelectionParameters R();

    void S(long positionMs);

    long T();

    void U();

    void V();

    void W(TextureView textureView);

    void X();

    PlayerVideoSize Y();

    void Z();

    PlayerAudioAttributes a();

    long a0();

    void b();

    long b0();

    SpeedAndPitch c();

    void d(SpeedAndPitch parameters);

    void e();

    void f(boolean value);

    void g();

    long getDuration();

    boolean h();

    long i();

    long j();

    long k();

    void l(int index, long positionMs);

    PlayerCommands m();

    boolean n();

    PlayerMediaMetadata o();

    void p(boolean value);

    int q();

    PlayerTracks r();

    long s();

    void t(PlayerListener listener);

    void u();

    boolean v();

    long w();

    int x();

    void y(av0 item);

    PlayerCues z();
}
