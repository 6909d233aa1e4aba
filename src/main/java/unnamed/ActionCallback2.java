/*
 * Marker interface extending BaseCallback without declaring members of its own.
 */
package unnamed;

public interface ActionCallback2 extends BaseCallback {
}
