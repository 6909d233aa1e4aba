package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the audio output's capabilities up to date (media3 AudioCapabilitiesReceiver): they are
 * read again from the sticky HDMI plug broadcast on refresh, and when the routed device changes.
 */
public final class ViewRefresher {
    public final Context context;
    public final AudioPlaybackAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public AudioConfig2 capabilities;

    public ViewRefresher(Context context, AudioPlaybackAttributes attributes) {
        this.context = context.getApplicationContext();
        this.attributes = attributes;
    }

    /** The formats the device can play directly; the engine decodes nothing, so none. */
    public final List supportedFormats() {
        return new ArrayList();
    }

    public final void update(AudioConfig2 capabilities) {
        this.capabilities = capabilities;
    }

    public final void refresh() {
        update(AudioConfig2.fromIntent(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                attributes, routedDevice, supportedFormats()));
    }
}
