package unnamed;

public class KeysetManager {
}
