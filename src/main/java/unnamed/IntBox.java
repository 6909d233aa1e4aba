/*
 * Boxes one int by handing it unchanged to the BaseBox constructor.
 */
package unnamed;

public final class IntBox extends BaseBox {
    public IntBox(int value) {
        super(value);
    }
}
