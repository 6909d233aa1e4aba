package unnamed;

public class BitratePoint {
}
