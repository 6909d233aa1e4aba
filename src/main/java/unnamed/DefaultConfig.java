package unnamed;

public class DefaultConfig {
}
