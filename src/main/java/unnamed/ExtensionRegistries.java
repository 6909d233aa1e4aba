/*
 * Two distinct ExtensionSchema constants, LITE and FULL, in a class that cannot be instantiated.
 */
package unnamed;

public final class ExtensionRegistries {
    public static final ExtensionSchema LITE = new ExtensionSchema();
    public static final ExtensionSchema FULL = new ExtensionSchema();

    private ExtensionRegistries() {}
}
