package unnamed;

public class wm {
}
