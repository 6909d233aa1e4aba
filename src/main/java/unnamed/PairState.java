/*
 * Immutable record of two PairItem references and flags; same is true only when both fields refer
 * to one object.
 */
package unnamed;

public final class PairState {
    public final PairItem first;
    public final PairItem second;
    public final int flags;
    public final boolean same;
    public PairState(PairItem first, PairItem second, int flags) {
        this.first = first;
        this.second = second;
        this.flags = flags;
        boolean isSame = first == second;
        this.same = isSame;
    }
}
