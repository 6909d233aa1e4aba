package unnamed;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

/**
 * Only G and o declare exceptions in their throws clauses (AudioSinkConfigurationException and AudioSinkWriteException). Every other method declares
 * none.
 */
public interface e9
{
	AudioOffloadSupport C( Format input );

	void D( int value );

	long E( boolean flag );

	void F();

	void G( Format input, int[] values ) throws AudioSinkConfigurationException;

	void H( AudioSinkAttributes value );

	void J( b9 value );

	void K( long value );

	void P( boolean flag );

	void R( AudioSinkClock value );

	void S();

	void T( float value );

	void Y( AudioSinkPlayerId value );

	void a();

	boolean b();

	bn0 c();

	void d( bn0 value );

	void e();

	boolean f( Format input );

	void flush();

	void g();

	void h( AuxEffectInfo value );

	void k();

	void l();

	boolean n();

	boolean o( int value, long time, ByteBuffer buffer ) throws AudioSinkWriteException;

	AudioSinkCapabilities p();

	void q( AudioSinkEventListener value );

	void r( int value );

	void reset();

	void s( int value );

	void setPreferredDevice( AudioDeviceInfo device );

	long u();

	void x( int first, int second );

	int y( Format input );
}
