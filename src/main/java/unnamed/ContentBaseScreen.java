/*
 * Abstract TextNormalizer subclass that declares no members of its own.
 */
package unnamed;

public abstract class ContentBaseScreen extends TextNormalizer {
}
