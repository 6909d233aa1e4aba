/*
 * Receives audio focus changes and reposts each change code, wrapped with this forwarder in an
 * ActionRunnable2, to a new Handler that runs on the supplied handler's looper.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener
{
	public final AudioManager.OnAudioFocusChangeListener listener;
	public final Handler handler;

	public AudioFocusForwarder( AudioManager.OnAudioFocusChangeListener listener, Handler handler )
	{
		this.listener = listener;
		this.handler = new Handler( handler.getLooper() );
	}

	@Override
	public final void onAudioFocusChange( int focusChange )
	{
		AudioConstants.post( handler,
				new ActionRunnable2( this, focusChange, 0 ) );
	}
}
