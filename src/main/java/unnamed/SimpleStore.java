/*
 * Declares a concrete store that adds nothing to BaseStore.
 */
package unnamed;

public final class SimpleStore extends BaseStore {}
