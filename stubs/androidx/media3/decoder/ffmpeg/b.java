// Stands in for androidx.media3.decoder.ffmpeg's audio renderer (obfuscated b): it decodes nothing; it keeps the relay its audio events go through.
package androidx.media3.decoder.ffmpeg;

import unnamed.EventRelay;
import unnamed.RendererBase;

public class b extends RendererBase {
    /** Where the renderer's audio events are posted. */
    public EventRelay z;
    /** The output position jumped since the last check. */
    public boolean W;
    /** The output position started advancing. */
    public boolean X;
    /** Silence was skipped in the output. */
    public boolean Q;

    public b() {
        super(1);
    }
}
