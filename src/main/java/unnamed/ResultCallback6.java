package unnamed;

public interface ResultCallback6 {
}
