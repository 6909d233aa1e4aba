package unnamed;

public class SeekPoints {
}
