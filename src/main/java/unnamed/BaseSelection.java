package unnamed;

/** A sample queue's upstream side: it may rewrite each format that arrives before storing it. */
public class BaseSelection {
    public final Allocator allocator;
    public final SelectionConfig config;
    public final SelectionListener listener;

    public BaseSelection(Allocator allocator, SelectionConfig config, SelectionListener listener) {
        this.allocator = allocator;
        this.config = config;
        this.listener = listener;
    }

    public Format adjustFormat(Format format) {
        return format;
    }
}
