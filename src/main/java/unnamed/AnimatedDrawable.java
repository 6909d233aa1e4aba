package unnamed;

import android.graphics.drawable.Drawable;

/** A drawable that animates while running; TaskDispatcher2 kind 2 restarts it. */
public abstract class AnimatedDrawable extends Drawable {
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }
}
