/*
 * Callback with two outcomes: onSuccess receives a result object, and onError receives an
 * exception.
 */
package unnamed;

public interface ResultCallback8
{
    void onSuccess(final Object p0);
    
    void onError(final Exception p0);
}
