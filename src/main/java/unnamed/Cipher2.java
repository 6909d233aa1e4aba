package unnamed;

public interface Cipher2 {
}
