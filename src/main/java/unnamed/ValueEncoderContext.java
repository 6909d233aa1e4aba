/*
 * Writes exactly one value, for the key and inline flag stored in its fields, through a
 * ProtoFieldWriter. The caller sets key and inline before the write.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContext implements StructuredWriter
{
    public MetricsRegistry key;
    public boolean valueEncoded;
    public boolean inline;
    public final ProtoFieldWriter writer;
    
    public ValueEncoderContext(final ProtoFieldWriter writer) {
        this.valueEncoded = false;
        this.inline = false;
        this.writer = writer;
    }
    
    @Override
    public final StructuredWriter writeName(final String s) throws IOException {
        // valueEncoded turns any second write attempt, of either kind, into an EncodingException.
        // Only the first value reaches the writer.
        if (this.valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueEncoded = true;
        this.writer.encodeValue(this.key, s, this.inline);
        return this;
    }
    
    @Override
    public final StructuredWriter writeBoolean(final boolean b) throws IOException {
        if (this.valueEncoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueEncoded = true;
        // Booleans are written as the int 1 or 0 under the same key.
        this.writer.encodeInt(this.key, b ? 1 : 0, this.inline);
        return this;
    }
}
