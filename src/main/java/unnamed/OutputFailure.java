package unnamed;

public class OutputFailure {
}
