package unnamed;

public class TimeoutRequester {
}
