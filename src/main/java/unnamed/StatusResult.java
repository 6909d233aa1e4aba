package unnamed;

public class StatusResult {
}
