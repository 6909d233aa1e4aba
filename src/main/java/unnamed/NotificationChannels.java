/*
 * Thin static wrappers over notification channel, audio focus and foreground service calls, all of
 * which exist only from API 26. The download channel id is shared by the create, get and builder
 * helpers. So notifications from createDownloadBuilder post to the channel that
 * createDownloadChannel defines, once that channel is registered.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;

import com.solmedor.player.data.DownloadService;

/** Static wrappers around notification channel, audio focus and foreground service APIs. */
public abstract class NotificationChannels {

  /**
   * Low importance means notifications on this channel post without sound.
   */
  public static NotificationChannel createDownloadChannel() {
    return new NotificationChannel("dvr_downloads", "Recording downloads",
        NotificationManager.IMPORTANCE_LOW);
  }

  public static Notification.Builder createDownloadBuilder(DownloadService service) {
    return new Notification.Builder(service, "dvr_downloads");
  }

  public static NotificationChannel getDownloadChannel(NotificationManager nm) {
    // Returns null while no channel with this id has been created.
    return nm.getNotificationChannel("dvr_downloads");
  }

  /**
   * High importance lets notifications make sound and appear over the current screen.
   */
  public static NotificationChannel createAvailabilityChannel(String name) {
    return new NotificationChannel("com.google.android.gms.availability", name,
        NotificationManager.IMPORTANCE_HIGH);
  }

  public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
    return nm.getNotificationChannel("com.google.android.gms.availability");
  }

  public static NotificationChannel createCastChannel(String name) {
    return new NotificationChannel("cast_media_notification", name,
        NotificationManager.IMPORTANCE_LOW);
  }

  public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }

  /**
   * With false, the system lowers the volume itself on a duck instead of expecting the app to
   * pause.
   */
  public static AudioFocusRequest.Builder disableWillPauseWhenDucked(AudioFocusRequest.Builder b) {
    return b.setWillPauseWhenDucked(false);
  }

  public static void disableBadge(NotificationChannel channel) {
    channel.setShowBadge(false);
  }

  public static void setDownloadDescription(NotificationChannel channel) {
    channel.setDescription("Shows while a recording downloads for offline watching.");
  }

  /**
   * The started service must call startForeground shortly afterwards, or the system stops it with
   * an error.
   */
  public static void startForegroundCompat(Context ctx, Intent service) {
    ctx.startForegroundService(service);
  }

  /** Intentionally empty. */
  public static void doNothing() {}
}
