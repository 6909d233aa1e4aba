package unnamed;

public final class PlayerStateException extends IllegalStateException {
    public PlayerStateException() {}

    public PlayerStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
