/*
 * Holds one fixed value and returns it unchanged from get for both interfaces.
 */
package unnamed;

public final class ValueHolder implements MediaTimeline, ValueSupplier {
    public final Object value;

    @Override
    public final Object get() {
        return value;
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
