package unnamed;

import android.media.VolumeProvider;

/** The platform volume provider of a remote playback; the volume set is kept in its holder. */
public final class BasicVolumeProvider extends VolumeProvider {
    final VolumeProviderHolder holder;

    public BasicVolumeProvider(VolumeProviderHolder holder, int controlType, int maxVolume, int currentVolume) {
        super(controlType, maxVolume, currentVolume);
        this.holder = holder;
    }

    @Override
    public void onSetVolumeTo(int volume) {
        holder.index = volume;
        setCurrentVolume(volume);
    }
}
