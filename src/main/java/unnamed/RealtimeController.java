package unnamed;

public class RealtimeController {
}
