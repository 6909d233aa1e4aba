/*
 * Callback that receives a long value and a ParsableByteArray on each onSample call.
 */
package unnamed;

public interface SampleCallback
{
    void onSample(final long p0, final ParsableByteArray p1);
}
