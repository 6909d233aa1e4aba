package unnamed;

public interface ServiceStateListener {
}
