package unnamed;

public class wm0 {
}
