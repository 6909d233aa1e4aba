package unnamed;

/**
 * Exposes the base request's source node; cloning goes through copyBase.
 */
public final class ClonableHolder extends BaseRequest implements Clonable {
	@Override
	public final FrameNode getSource() { return source; }

	public ClonableHolder(FrameNode holder) {
		super(holder);
	}

	@Override
	public final Object clone() {
		return copyBase();
	}
}
