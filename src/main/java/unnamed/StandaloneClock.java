package unnamed;

public class StandaloneClock {
}
