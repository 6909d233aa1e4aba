package unnamed;

public class AccessPolicy {
}
