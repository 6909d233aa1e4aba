package unnamed;

public interface PlayerListener {
}
