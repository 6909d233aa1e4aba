package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/** Guards a GL output: work on it holds lock and first makes its EGL context current (prepare). */
public final class FrameLockKeeper {
    public final Object lock = new Object();
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;

    public void prepare() {
        if (display != null) {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }
    }
}
