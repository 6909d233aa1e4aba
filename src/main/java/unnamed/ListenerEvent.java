package unnamed;

public interface ListenerEvent {
}
