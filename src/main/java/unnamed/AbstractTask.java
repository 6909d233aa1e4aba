/*
 * Adds no members to BaseTask and cannot be instantiated itself.
 */
package unnamed;

public abstract class AbstractTask extends BaseTask {}
