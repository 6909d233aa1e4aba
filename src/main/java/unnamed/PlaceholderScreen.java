/*
 * Subclass of WidgetFactory that declares no fields or methods of its own.
 */
package unnamed;

public class PlaceholderScreen extends WidgetFactory {}
