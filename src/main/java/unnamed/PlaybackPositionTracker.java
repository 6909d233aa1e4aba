/*
 * Detects stalled playback by polling. Each checkPosition call compares the current period, window
 * index, period index and content position with the last snapshot. When anything changed, it
 * stores a new snapshot and posts message 2 again intervalMs later. When nothing has changed for
 * intervalMs or more while a check is pending, it sends a 1003 message through the host's
 * listener, and while the player is not prepared it cancels message 2 and clears pending.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionTracker {
  public final PollingHost player;
  public final int intervalMs;
  public boolean pending;
  public long lastCheckTimeMs;
  public Object lastPeriodId;
  public int lastWindowIndex;
  public int lastPeriodIndex;
  public long lastPositionMs;

  public PlaybackPositionTracker(PollingHost player, int intervalMs) {
    this.player = player;
    this.intervalMs = intervalMs;
  }

  public final void checkPosition() {
    MessageSender repeatingTaskHandler = this.player.sender;
    PlayerCore player = this.player.player;
    if (!player.isPrepared()) {
      if (this.pending) {
        repeatingTaskHandler.cancelMessage(2);
      }

      this.pending = false;
    } else {
      Timeline timeline = player.getCurrentTimeline();
      Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentMediaItemIndex());
      int currentWindowIndex = player.getCurrentWindowIndex();
      int currentPeriodIndex = player.getCurrentPeriodIndex();
      long positionMs = player.getContentPosition();
      // When there is a period but the window index is -1, that period's duration, turned from
      // microseconds into milliseconds, is subtracted from the position.
      if (periodUid != null && currentWindowIndex == -1) {
        positionMs -= MediaUtil.usToMs(timeline.getPeriodByUid(periodUid, this.player.period).durationUs);
      }

      // getClass() only makes a null clock throw here; the time itself comes from
      // SystemClock.elapsedRealtime().
      this.player.clock.getClass();
      long elapsedRealtimeArg = SystemClock.elapsedRealtime();
      if (this.pending && Objects.equals(periodUid, this.lastPeriodId) && currentWindowIndex == this.lastWindowIndex && currentPeriodIndex == this.lastPeriodIndex && positionMs == this.lastPositionMs) {
        // Position has not moved for the whole interval: report it
        if (elapsedRealtimeArg - this.lastCheckTimeMs >= (long) this.intervalMs) {
          EventListener eventListener = this.player.listener;
          PlayerMessage2 playerMessage = new PlayerMessage2(2, this.intervalMs);
          eventListener.messenger.sendMessage(new PlayerMessageRequest(2, playerMessage, 1003));
        }
      } else {
        this.pending = true;
        this.lastCheckTimeMs = elapsedRealtimeArg;
        this.lastPeriodId = periodUid;
        this.lastWindowIndex = currentWindowIndex;
        this.lastPeriodIndex = currentPeriodIndex;
        this.lastPositionMs = positionMs;
        // Any queued message 2 is cancelled before a new one is posted intervalMs later.
        repeatingTaskHandler.cancelMessage(2);
        repeatingTaskHandler.handler.sendEmptyMessageDelayed(2, (long) this.intervalMs);
      }
    }
  }
}
