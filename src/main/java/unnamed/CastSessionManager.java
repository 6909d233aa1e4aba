package unnamed;

public class CastSessionManager {
}
