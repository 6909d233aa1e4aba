package unnamed;

public class ListenerRegistration {
}
