/*
 * Shared ActionCallback2 singleton that rejects every conversion; loading the class creates
 * INSTANCE, then registers "clientMetrics" with MetricsRegistry.
 */
package unnamed;

public final class UnsupportedConverter implements ActionCallback2
{
	public static final UnsupportedConverter INSTANCE = new UnsupportedConverter();

	static
	{
		MetricsRegistry.register( "clientMetrics" );
	}

	// Всегда бросает: на null — NullPointerException, иначе ClassCastException.
	@Override
	public final void convert( Object input, Object output )
	{
		input.getClass();
		throw new ClassCastException();
	}
}
