package unnamed;

/** The builder base of full-runtime messages. */
public class BaseRequest extends MessageBuilderBase {
    public final FrameNode source;

    public BaseRequest(FrameNode source) {
        super(source);
        this.source = source;
    }

    public FrameNode getSource() {
        return source;
    }
}
