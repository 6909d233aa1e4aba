package unnamed;

public class KeyEntry {
}
