package unnamed;

public class LoadStats {
}
