/*
 * Chainable writer: each name or boolean call returns a writer and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StructuredWriter
{
	StructuredWriter writeName( String name ) throws IOException;

	StructuredWriter writeBoolean( boolean b ) throws IOException;
}
