package unnamed;

public class UnrecoverableException {
}
