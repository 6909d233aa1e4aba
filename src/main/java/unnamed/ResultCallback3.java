package unnamed;

public interface ResultCallback3 {
}
