package unnamed;

public class PageKeyListener {
}
