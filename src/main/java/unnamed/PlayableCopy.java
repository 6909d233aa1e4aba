package unnamed;

public class PlayableCopy {
}
