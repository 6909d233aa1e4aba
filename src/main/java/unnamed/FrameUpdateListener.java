/*
 * Bridges SurfaceTexture frame callbacks to a Handler: onFrameAvailable only posts this object,
 * and run, executing on the handler's looper, latches the newest image into whatever texture the
 * field holds at that moment, doing nothing while it is null.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

// Updates the texture image on the handler's thread whenever a new frame is available.
public final class FrameUpdateListener implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public final Handler handler;
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;
    public SurfaceTexture texture;
    public final int[] scratch;

    public static final int[] EMPTY_INTS = new int[0];

    public FrameUpdateListener(Handler handler) {
        this.handler = handler;
        this.scratch = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        // Read once so the null check and the update act on the same texture even if the field
        // changes meanwhile.
        SurfaceTexture texture = this.texture;
        if(texture != null) {
            try {
                texture.updateTexImage();
            } catch (RuntimeException e) {
                // Update failures are ignored.
            }
        }

    }
}
