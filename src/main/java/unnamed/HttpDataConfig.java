package unnamed;

public class HttpDataConfig {
}
