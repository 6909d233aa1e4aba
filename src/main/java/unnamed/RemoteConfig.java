package unnamed;

public class RemoteConfig {
}
