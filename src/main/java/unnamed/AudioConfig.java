/*
 * Holds one router's mutable audio settings: attributes, output device, enabled flag, mode and two
 * indices. A new config starts with default attributes, mode 0 and both indices at -1. The copy
 * constructor copies each field and shares the referenced objects.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioConfig {
	public final AudioRouter router;
	public boolean enabled;
	public AudioPlaybackAttributes formatHolder;
	public AudioDeviceInfo deviceInfo;
	public int mode;
	public int index;
	public boolean overridden;
	public int secondaryIndex;

	public AudioConfig(AudioRouter playbackHandler) {
		router = playbackHandler;
		formatHolder = AudioPlaybackAttributes.DEFAULT;
		mode = 0;
		index = -1;
		secondaryIndex = -1;
	}

	public AudioConfig(AudioConfig other) {
		router = other.router;
		formatHolder = other.formatHolder;
		deviceInfo = other.deviceInfo;
		enabled = other.enabled;
		mode = other.mode;
		index = other.index;
		overridden = other.overridden;
		secondaryIndex = other.secondaryIndex;
	}
}
