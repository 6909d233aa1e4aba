/*
 * Single-method callback that receives a LocaleFlags value through onEncoded.
 */
package unnamed;

public interface EncodeCallback
{
    void onEncoded(final LocaleFlags p0);
}
