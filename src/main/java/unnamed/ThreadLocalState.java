package unnamed;

public class ThreadLocalState {
}
