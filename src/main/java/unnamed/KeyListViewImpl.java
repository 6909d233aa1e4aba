/*
 * Empty subclass of WidgetFactory that adds no members or behaviour.
 */
package unnamed;

public class KeyListViewImpl extends WidgetFactory
{
}
