package unnamed;

public class KeysetManagerBuilder {
}
