package unnamed;

public class Tracks {
}
