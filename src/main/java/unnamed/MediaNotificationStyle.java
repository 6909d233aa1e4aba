package unnamed;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaNotificationStyle extends PlaybackState2 {

    public int[] compactViewIndices;
    public MediaSessionCompat$Token mediaSessionToken;

    @Override
    public final void apply(KeysetManager keysetManager) {
        MediaStyleHelper.setMediaStyle((Notification.Builder) keysetManager.notificationBuilder, MediaStyleHelper.fillMediaStyle(MediaStyleHelper.createMediaStyle(), this.compactViewIndices, this.mediaSessionToken));
    }

    public MediaNotificationStyle() {
        super(0);
    }
}
