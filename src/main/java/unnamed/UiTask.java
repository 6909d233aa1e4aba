package unnamed;

/** Work run on the UI thread once something succeeds (a PIN accepted, a choice made). */
public interface UiTask extends Runnable {
}
