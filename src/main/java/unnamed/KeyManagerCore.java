package unnamed;

public class KeyManagerCore {
}
