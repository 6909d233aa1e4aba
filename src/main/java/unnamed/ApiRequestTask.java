package unnamed;

public class ApiRequestTask {
}
