/*
 * Holds one shared static EnumType instance under the name k.
 */
package unnamed;

public final class no1 {
    public static final EnumType k = new EnumType();
}
