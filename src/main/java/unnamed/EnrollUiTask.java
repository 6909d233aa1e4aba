package unnamed;

public class EnrollUiTask {
}
