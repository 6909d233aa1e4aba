package unnamed;

public interface MediaClock {
}
