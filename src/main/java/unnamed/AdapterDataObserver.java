package unnamed;

public class AdapterDataObserver {
}
