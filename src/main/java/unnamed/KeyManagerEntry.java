package unnamed;

public class KeyManagerEntry {
}
