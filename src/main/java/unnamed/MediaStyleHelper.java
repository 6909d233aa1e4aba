package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;

/** Builds the platform media notification style. */
public final class MediaStyleHelper {
    private MediaStyleHelper() {}

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    /** Shows the actions at compactViewIndices in the collapsed view and links the session. */
    public static Notification.MediaStyle fillMediaStyle(Notification.MediaStyle style, int[] compactViewIndices, MediaSessionCompat$Token token) {
        if (compactViewIndices != null) style.setShowActionsInCompactView(compactViewIndices);
        if (token != null) style.setMediaSession((MediaSession.Token) token.inner);
        return style;
    }

    public static void setMediaStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }
}
