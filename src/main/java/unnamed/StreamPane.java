package unnamed;

public class StreamPane {
}
