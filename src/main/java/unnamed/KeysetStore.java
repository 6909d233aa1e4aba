package unnamed;

public class KeysetStore {
}
