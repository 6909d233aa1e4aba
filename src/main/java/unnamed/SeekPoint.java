package unnamed;

public class SeekPoint {
}
