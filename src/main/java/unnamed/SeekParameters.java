package unnamed;

public class SeekParameters {
}
