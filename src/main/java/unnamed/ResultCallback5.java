package unnamed;

public interface ResultCallback5 {
}
