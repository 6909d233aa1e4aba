/*
 * Base type whose subclasses attach themselves to a RecyclerView passed to attachTo.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAttacher
{
    public abstract void attachTo(final RecyclerView p0);
}
