/*
 * Holds one shared Logger2 instance, created when this class is initialized.
 */
package unnamed;

public abstract class Defaults {
    public static final Logger2 defaultInstance = new Logger2();
}
