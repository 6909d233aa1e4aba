/*
 * An empty public class; its body declares no fields or methods.
 */
package unnamed;

public class ConfigObject {
}
