package unnamed;

public class KeyManagerClassHolder {
}
