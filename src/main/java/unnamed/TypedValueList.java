package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypedValueList extends ValueElement implements Iterable {
    public final ArrayList items = new ArrayList();

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof TypedValueList && ((TypedValueList) other).items.equals(this.items);
    }

    public final ValueElement getSingle() {
        ArrayList items = this.items;
        int size = items.size();
        if (size == 1) {
            return (ValueElement) items.get(0);
        }
        Logger3.error(PrefsUtil.concat("Array must have size 1, but has size ", size));
        return null;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    @Override
    public final boolean isSet() {
        return this.getSingle().isSet();
    }

    @Override
    public final String getString() {
        return this.getSingle().getString();
    }

    @Override
    public final double getDouble() {
        return this.getSingle().getDouble();
    }

    @Override
    public final long getLong() {
        return this.getSingle().getLong();
    }

    @Override
    public final int getInt() {
        return this.getSingle().getInt();
    }
}
