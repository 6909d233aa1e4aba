/*
 * A comparator with two modes, picked by the constructor's int. Mode 0 orders items by Scorer
 * score, highest first. Any other mode treats target as an ArrayList of Integer and orders Integer
 * indexes by the values stored at them, in ascending order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int mode;
    public final Object target;

    public SortComparator(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Scorer scorer;
        ArrayList arrayList;
        switch (this.mode) {
            case 0:
                scorer = (Scorer) this.target;
                // Subtracting obj's score from obj2's puts higher scores first. For scores 7 and 3
                // the result is -4, so the item scoring 7 sorts earlier.
                return scorer.score(obj2) - scorer.score(obj);
            default:
                // Compares two indexes by the values stored at them
                arrayList = (ArrayList) this.target;
                return Integer.compare(((Integer) arrayList.get(((Integer) obj).intValue())).intValue(), ((Integer) arrayList.get(((Integer) obj2).intValue())).intValue());
        }
    }
}
