package unnamed;

public class BaseMediaSource {
}
