package unnamed;

public class UsageEnvelope {
}
