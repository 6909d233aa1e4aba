package unnamed;

public interface Clonable {
}
