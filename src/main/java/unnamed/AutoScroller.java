package unnamed;

public class AutoScroller {
}
