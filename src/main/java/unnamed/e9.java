package unnamed;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

/**
 * Only G and o declare exceptions in their throws clauses (AudioSinkConfigurationException and AudioSinkWriteException). Every other method declares
 * none.
 */
public interface e9
{
	i8 C( Format input );

	void D( int value );

	long E( boolean flag );

	void F();

	void G( Format input, int[] values ) throws AudioSinkConfigurationException;

	void H( p7 value );

	void J( b9 value );

	void K( long value );

	void P( boolean flag );

	void R( i41 value );

	void S();

	void T( float value );

	void Y( dp0 value );

	void a();

	boolean b();

	bn0 c();

	void d( bn0 value );

	void e();

	boolean f( Format input );

	void flush();

	void g();

	void h( s9 value );

	void k();

	void l();

	boolean n();

	boolean o( int value, long time, ByteBuffer buffer ) throws AudioSinkWriteException;

	s7 p();

	void q( ya value );

	void r( int value );

	void reset();

	void s( int value );

	void setPreferredDevice( AudioDeviceInfo device );

	long u();

	void x( int first, int second );

	int y( Format input );
}
