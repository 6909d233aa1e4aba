package unnamed;

public class PolicyConfig {
}
