package unnamed;

public class FrameworkStateWrapper2 {
}
