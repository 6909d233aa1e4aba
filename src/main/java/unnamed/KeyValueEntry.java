package unnamed;

public class KeyValueEntry {
}
