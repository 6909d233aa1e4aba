/*
 * Ends a comparison chain once an earlier step has decided. Every compare method returns this same
 * object without reading its arguments, so result() gives the fixed value however many steps
 * follow.
 */
package unnamed;

import java.util.Comparator;

/** A settled comparison chain: later steps are skipped and result is fixed. */
public final class ResultComparison extends ChainedComparison {
    public final int result;

    public ResultComparison(int result) {
        this.result = result;
    }

    @Override
    public ChainedComparison compareObjects(Object left, Object right, Comparator comparator) {
        // The comparator is never called, so later keys add no cost and cannot throw.
        return this;
    }

    @Override
    public ChainedComparison compareInts(int left, int right) {
        return this;
    }

    @Override
    public ChainedComparison compareBooleansTrueFirst(boolean left, boolean right) {
        return this;
    }

    @Override
    public ChainedComparison compareBooleansFalseFirst(boolean left, boolean right) {
        return this;
    }

    @Override
    public int result() {
        return result;
    }
}
