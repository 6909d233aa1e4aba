package unnamed;

/** The result of a cast media queue request. */
public interface QueueResult extends ResultData {
}
