/*
 * A list that can be frozen: after makeImmutable, ensureIsMutable throws for every caller.
 */
package unnamed;

import java.util.AbstractList;

public abstract class AbstractIdList extends AbstractList implements IdList {
    public boolean isMutable = true;

    @Override
    public void makeImmutable() {
        isMutable = false;
    }

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
