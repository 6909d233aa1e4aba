package unnamed;

public class KeyDataMessage {
}
