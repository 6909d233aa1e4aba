package unnamed;

public class EdgeHelper {
}
