package unnamed;

public class FutureBase {
}
