package unnamed;

public class ApiCallBuilder {
}
