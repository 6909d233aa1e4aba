package unnamed;

public class ConfigMap {
}
