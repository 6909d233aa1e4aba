package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

/** Describes the controllers of a media session; subclasses say how. */
public abstract class MediaControllerInfoBase {
    public final MediaSession session;

    public MediaControllerInfoBase(Context context) {
        this.session = new MediaSession(context, "MediaControllerInfo");
    }

    public abstract MediaControllerInfo createInfo();

    public abstract void onInfoReleased(MediaControllerInfo info);
}
