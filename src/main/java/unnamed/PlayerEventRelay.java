package unnamed;

public class PlayerEventRelay {
}
