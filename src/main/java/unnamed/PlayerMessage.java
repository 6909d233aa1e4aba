package unnamed;

import android.os.Looper;

public final class PlayerMessage {

    public final Looper looper;
    public final MessageTarget target;
    public final PlayerHost player;
    public int payload;
    public Object sender;
    public boolean isHandled;

    public PlayerMessage(PlayerHost player, MessageTarget target, Timeline timeline, int index, Looper looper) {
        this.target = target;
        this.player = player;
        this.looper = looper;
    }

    /**
     * Wakes threads waiting on this object's monitor. canInterrupt is not read.
     */
    public final synchronized void waitForProcessed(boolean canInterrupt) {
        this.notifyAll();
    }

    public final void send() {
        // A message can be sent only once, and the setters below fail after sending.
        Assertions.check(!this.isHandled);
        this.isHandled = true;
        PlayerHost player = this.player;
        // The message is dropped with a warning, and waiters are woken, when the player is
        // released or its looper thread has died.
        if (player.released || !player.looper.getThread().isAlive()) {
            AtomicHelperBase.logWarning("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            this.waitForProcessed(false);
        } else {
            player.messageHandler.createMessage(14, this).send();
        }
    }

    public final void setPayload(Object obj) {
        Assertions.check(!this.isHandled);
        this.sender = obj;
    }

    public final void setWhat(int what) {
        Assertions.check(!this.isHandled);
        this.payload = what;
    }
}
