/*
 * The active state of a comparison chain. The first step that is not tied fixes the chain at LESS
 * or GREATER, while a tie returns this state so the next step still compares.
 */
package unnamed;

import java.util.Comparator;

/** The active state of a comparison chain: each step either settles the result or passes on. */
public final class StartComparison extends ChainedComparison {
    private ChainedComparison classify(int result) {
        // A zero result keeps this state, which lets the chain go on to its next key.
        return result < 0 ? LESS : result > 0 ? GREATER : this;
    }

    @Override
    public ChainedComparison compareObjects(Object left, Object right, Comparator comparator) {
        return classify(comparator.compare(left, right));
    }

    @Override
    public ChainedComparison compareInts(int left, int right) {
        return classify(Integer.compare(left, right));
    }

    @Override
    public ChainedComparison compareBooleansTrueFirst(boolean left, boolean right) {
        // The arguments are swapped, so true with false gives -1, which is LESS and puts true
        // first.
        return classify(Boolean.compare(right, left));
    }

    @Override
    public ChainedComparison compareBooleansFalseFirst(boolean left, boolean right) {
        return classify(Boolean.compare(left, right));
    }

    @Override
    public int result() {
        // Reached only when every step tied.
        return 0;
    }
}
