package unnamed;

public class RelayEvent {
}
