package unnamed;

public class ApiResult {
}
