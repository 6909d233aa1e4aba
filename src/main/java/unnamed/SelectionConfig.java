package unnamed;

public class SelectionConfig {
}
