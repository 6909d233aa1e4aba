package unnamed;

public class SessionException {
}
