package unnamed;

/** Runs once a PIN has been verified. */
public interface OnVerified extends Runnable {
}
