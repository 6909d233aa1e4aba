/*
 * Declares a WidgetFactory subclass that adds no members or behavior of its own.
 */
package unnamed;

public class PlaceholderRenderer extends WidgetFactory {}
