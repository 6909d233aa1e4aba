package unnamed;

public interface AeadCipher {
}
