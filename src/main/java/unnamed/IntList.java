/*
 * An IdList of ints; it declares nothing of its own.
 */
package unnamed;

public interface IntList extends IdList {
}
