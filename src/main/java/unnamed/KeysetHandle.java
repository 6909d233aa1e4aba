package unnamed;

public class KeysetHandle {
}
