/*
 * Message builder that hands its default instance straight to MessageBuilderBase.
 */
package unnamed;

public final class CountersBuilder extends MessageBuilderBase {
    public CountersBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
