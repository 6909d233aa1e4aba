/*
 * Ordering that inverts a wrapped TrackConstants by swapping the arguments of each comparison.
 * reverse() returns the wrapped ordering rather than wrapping it twice.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseOrdering extends TrackConstants implements Serializable {
    public final TrackConstants forward;

    public ReverseOrdering(final TrackConstants forward) {
        super(0);
        this.forward = forward;
    }

    @Override
    public final TrackConstants reverse() {
        return this.forward;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // If forward.compare(a, b) is negative, this returns forward.compare(b, a), so a now sorts
        // after b.
        return this.forward.compare(o2, o);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReverseOrdering) {
            return this.forward.equals(((ReverseOrdering)o).forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negating the wrapped hash keeps it consistent with equals while usually differing from
        // the wrapped ordering's own hash.
        return -this.forward.hashCode();
    }

    @Override
    public final String toString() {
        return this.forward + ".reverse()";
    }
}
