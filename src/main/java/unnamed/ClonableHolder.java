package unnamed;

/**
 * Exposes the base request's source node; cloning goes through copy.
 */
public final class ClonableHolder extends BaseRequest implements Cloneable2 {
	@Override
	public final FrameNode getSource() { return source; }

	public ClonableHolder(FrameNode holder) {
		super(holder);
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
