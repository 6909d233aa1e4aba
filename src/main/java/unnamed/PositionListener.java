package unnamed;

import java.util.function.IntConsumer;

/** Forwards each value to the owner's player unless the player is released. */
public final class PositionListener implements IntConsumer {
    public final KeysetManager owner;

    public PositionListener(KeysetManager k) {
        owner = k;
    }

    @Override public final void accept(int time) {
        PlayerCore player = (PlayerCore) owner.player;
        // Values that arrive after release are dropped, so no event reaches a released player.
        if (player.released) return;
        player.applyAudioSession(1, time, 19);
    }
}
