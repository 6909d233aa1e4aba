package unnamed;

public interface ResultCallback
{
	/**
	 * result is an untyped Object; implementations must cast it themselves.
	 */
	void onResult( Object result, SparseBoolArrayWrapper sparseBoolArrayWrapper );
}
