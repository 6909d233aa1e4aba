/*
 * Abstract chain for comparing step by step: each compare method returns the chain state to call
 * next, and result() gives the final int.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainedComparison {
    public static final StartComparison START = new StartComparison();
    /**
     * Shared preset states, built with the fixed values -1 and 1.
     */
    public static final ResultComparison LESS = new ResultComparison(-1);
    public static final ResultComparison GREATER = new ResultComparison(1);

    public abstract ChainedComparison compareObjects(Object left, Object right, Comparator comparator);

    public abstract ChainedComparison compareInts(int left, int right);

    public abstract ChainedComparison compareBooleansTrueFirst(boolean left, boolean right);

    public abstract ChainedComparison compareBooleansFalseFirst(boolean left, boolean right);

    public abstract int result();

}
