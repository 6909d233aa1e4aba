package unnamed;

public class LoadPolicyFactory {
}
