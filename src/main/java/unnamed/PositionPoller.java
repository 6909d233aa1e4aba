/*
 * Reports when the player has stayed in one playback state for a full interval. Each checkPosition
 * call does one of three things: it stops tracking, it opens a timing window when tracking starts
 * or the state changes, or, once intervalMs has passed in the same state, it sends a code-1003
 * request through the listener's messenger. The active, lastCheckTimeMs and lastPlaybackState
 * fields carry that window from one call to the next.
 */
package unnamed;

import android.os.SystemClock;

public final class PositionPoller {

    public final PollingHost owner;
    public final int intervalMs;
    public boolean active;
    public long lastCheckTimeMs;
    public int lastPlaybackState;

    public PositionPoller(PollingHost owner, int intervalMs) {
        this.owner = owner;
        this.intervalMs = intervalMs;
    }

    public final void checkPosition() {
        PollingHost host = owner;
        MessageSender sender = host.sender;
        PlayerCore player = host.player;

        int playbackState = player.L();

        // Any of these conditions ends tracking. Message 4 goes out only if a window was open, so
        // later calls in the same condition send nothing.
        if (!player.n()
                || player.q() == 1
                || player.q() == 4
                || playbackState == 0
                || playbackState == 1) {
            if (active) {
                sender.sendMessage(4);
            }
            active = false;
            return;
        }

        host.clock.getClass();
        long now = SystemClock.elapsedRealtime();

        // Start a new timing window when polling begins or the state changes
        if (!active || lastPlaybackState != playbackState) {
            active = true;
            lastCheckTimeMs = now;
            lastPlaybackState = playbackState;
            sender.sendMessage(4);
            sender.handler.sendEmptyMessageDelayed(4, intervalMs);
            return;
        }

        // Example: with intervalMs 1000 and a window opened at 5000, a call at 5600 returns here,
        // while a call at 6000 reports.
        long elapsed = now - lastCheckTimeMs;
        if (elapsed < intervalMs) {
            return;
        }

        // Same state held for the whole interval: report it with code 1003
        EventListener listener = host.listener;
        PlayerMessage2 message = new PlayerMessage2(4, intervalMs);
        listener.messenger.sendMessage(new PlayerMessageRequest(2, message, 1003));
    }
}
