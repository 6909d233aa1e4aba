package unnamed;

public class ResultClickTask {
}
