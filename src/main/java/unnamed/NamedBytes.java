/*
 * Holds a name together with a byte array. The array is stored as passed and is not copied.
 */
package unnamed;

public final class NamedBytes
{
    public final byte[] data;
    public final String name;
    
    public NamedBytes(final String name, final byte[] data) {
        this.data = data;
        this.name = name;
    }
}
