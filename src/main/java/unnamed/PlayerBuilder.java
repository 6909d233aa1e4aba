package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Builds the engine's {@link PlayerCore} (media3 ExoPlayer.Builder). */
public final class PlayerBuilder {
    public final Context context;
    public final Bundle options;
    public BufferControl loadControl;
    public MediaSourceFactory mediaSourceFactory;
    public PlaybackSpeed clock = PlaybackSpeed.DEFAULT;

    public PlayerBuilder(Context context, Bundle options) {
        this.context = context;
        this.options = options;
    }

    public final PlayerBuilder setLoadControl(BufferControl loadControl) {
        this.loadControl = loadControl;
        return this;
    }

    public final PlayerBuilder setMediaSourceFactory(MediaSourceFactory mediaSourceFactory) {
        this.mediaSourceFactory = mediaSourceFactory;
        return this;
    }

    public final PlayerCore build() {
        return new PlayerCore(context, options, clock, loadControl, mediaSourceFactory);
    }
}
