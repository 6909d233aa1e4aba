/*
 * Subclass of WidgetFactory that declares no members of its own.
 */
package unnamed;

public class BaseStubHolder extends WidgetFactory {
}
