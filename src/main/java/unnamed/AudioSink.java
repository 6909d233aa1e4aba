package unnamed;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

/**
 * Only configure and handleBuffer declare exceptions in their throws clauses
 * (AudioSinkConfigurationException and AudioSinkWriteException). Every other method declares none.
 */
public interface AudioSink
{
	AudioOffloadSupport getFormatOffloadSupport( Format input );

	void D( int value );

	long E( boolean flag );

	void F();

	void configure( Format input, int[] values ) throws AudioSinkConfigurationException;

	void setAudioAttributes( AudioSinkAttributes value );

	void J( b9 value );

	void K( long value );

	void P( boolean flag );

	void setClock( AudioSinkClock value );

	void S();

	void T( float value );

	void setPlayerId( AudioSinkPlayerId value );

	void a();

	boolean b();

	SpeedAndPitch getPlaybackParameters();

	void setPlaybackParameters( SpeedAndPitch value );

	void e();

	boolean supportsFormat( Format input );

	void flush();

	void g();

	void setAuxEffectInfo( AuxEffectInfo value );

	void k();

	void l();

	boolean n();

	boolean handleBuffer( int value, long time, ByteBuffer buffer ) throws AudioSinkWriteException;

	AudioSinkCapabilities getCapabilities();

	void setListener( AudioSinkEventListener value );

	void r( int value );

	void reset();

	void s( int value );

	void setPreferredDevice( AudioDeviceInfo device );

	long u();

	void x( int first, int second );

	int getFormatSupport( Format input );
}
