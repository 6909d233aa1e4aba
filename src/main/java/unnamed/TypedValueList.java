/*
 * Wraps an ordered list of JsonElement values and exposes it for iteration. The scalar getters
 * treat the list as one value: each goes through getSingle, which returns the only element or, for
 * any other size, logs an error and returns null. Equality and hashing both come from the list
 * contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypedValueList extends JsonElement implements Iterable {
    public final ArrayList<JsonElement> items = new ArrayList<>();

    @Override
    public final boolean equals(Object other) {
        // Any TypedValueList whose item list is equal, element by element and in order, matches.
        return other == this || other instanceof TypedValueList && ((TypedValueList) other).items.equals(this.items);
    }

    public final JsonElement getSingle() {
        ArrayList items = this.items;
        int size = items.size();
        if (size == 1) {
            return (JsonElement) items.get(0);
        }
        // For sizes other than 1, such as 0 or 2, the message carries the size. Unless
        // Logger3.error throws, the null result makes each delegating getter below fail with
        // NullPointerException.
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
    public final boolean getAsBoolean() {
        return this.getSingle().getAsBoolean();
    }

    @Override
    public final String getAsString() {
        return this.getSingle().getAsString();
    }

    @Override
    public final double getAsDouble() {
        return this.getSingle().getAsDouble();
    }

    @Override
    public final long getAsLong() {
        return this.getSingle().getAsLong();
    }

    @Override
    public final int getAsInt() {
        return this.getSingle().getAsInt();
    }
}
