package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class MediaControllerInfoProvider extends MediaControllerInfoBase {
  public MediaControllerInfoProvider(Context context) {
    super(context);
  }

  /**
   * Returns null when the current controller's package name is null or empty, so callers must
   * handle a null result.
   */
  @Override
  public final MediaControllerInfo createInfo() {
    MediaSessionManager.RemoteUserInfo originalInfo = session.getCurrentControllerInfo();
    MediaControllerInfo info = new MediaControllerInfo();
    String packageName = originalInfo.getPackageName();
    // Null and empty are checked separately: null is logged as an error, empty as a warning, and
    // both return null.
    if (packageName == null) {
      ClassTagLogger.error("package shouldn't be null");
      return null;
    }
    if (TextUtils.isEmpty(packageName)) {
      ClassTagLogger.warn("packageName should be nonempty");
      return null;
    }
    info.option =
        new LabeledOption(
            originalInfo.getPackageName(),
            originalInfo.getPid(),
            originalInfo.getUid());
    return info;
  }

  @Override
  public final void onInfoReleased(MediaControllerInfo info) {}
}
