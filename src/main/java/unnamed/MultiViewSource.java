package unnamed;

public class MultiViewSource {
}
