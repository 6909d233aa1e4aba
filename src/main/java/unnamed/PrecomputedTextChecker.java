/*
 * Reports whether a CharSequence is a platform PrecomputedText; the int goes to SentinelSupplier.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends SentinelSupplier
{
	@Override
	public final boolean isPrecomputedText( CharSequence charSequence )
	{
		return charSequence instanceof PrecomputedText;
	}

	public PrecomputedTextChecker( int value )
	{
		super( value );
	}
}
