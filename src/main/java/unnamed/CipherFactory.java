package unnamed;

public class CipherFactory {
}
