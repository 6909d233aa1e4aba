/*
 * Pairs an element with its count as an immutable value. Two pairs are equal only if both parts
 * are equal. The elements must be non-null, because equals and hashCode call into them. toString
 * leaves out a count of 1 and otherwise prints, for example, "a x 3".
 */
package unnamed;

/** An element of a counted set with its count. */
public final class ElementCount {
    public final Object element;
    public final int count;

    public ElementCount(Object element, int count) {
        this.element = element;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ElementCount && ((ElementCount) o).count == count && ((ElementCount) o).element.equals(element);
    }

    @Override
    public int hashCode() {
        return element.hashCode() ^ count;
    }

    @Override
    public String toString() {
        return count == 1 ? String.valueOf(element) : element + " x " + count;
    }
}
