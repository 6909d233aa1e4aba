package unnamed;

/** A boxed int value. */
public abstract class BaseBox {
    public final int value;

    public BaseBox(int value) {
        this.value = value;
    }
}
