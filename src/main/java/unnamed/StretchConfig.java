package unnamed;

public class StretchConfig {
}
