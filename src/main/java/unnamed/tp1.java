/*
 * A message builder that hands its default instance to MessageBuilderBase.
 */
package unnamed;

public final class tp1 extends MessageBuilderBase {
    public tp1(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
