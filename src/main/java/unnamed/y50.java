package unnamed;

public class y50 {
}
