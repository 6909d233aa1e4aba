/*
 * A platform volume provider that copies each volume the platform asks for into the shared
 * holder's index.
 */
package unnamed;

import android.media.VolumeProvider;

/** The platform volume provider with a volume control id (API 30). */
public final class ControlIdVolumeProvider extends VolumeProvider {
    final VolumeProviderHolder holder;

    public ControlIdVolumeProvider(VolumeProviderHolder holder, int controlType, int maxVolume, int currentVolume, String controlId) {
        super(controlType, maxVolume, currentVolume, controlId);
        this.holder = holder;
    }

    @Override
    public void onSetVolumeTo(int volume) {
        // The holder is written first, then the platform is told the new level, so both report the
        // same value.
        holder.index = volume;
        setCurrentVolume(volume);
    }
}
