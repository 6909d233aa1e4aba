/*
 * Builder that passes its default instance to MessageBuilderBase and adds nothing.
 */
package unnamed;

public final class FrameworkStateWrapper2 extends MessageBuilderBase {
    public FrameworkStateWrapper2(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
