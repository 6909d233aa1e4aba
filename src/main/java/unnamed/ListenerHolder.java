package unnamed;

public class ListenerHolder {
}
