package unnamed;

public class PageCallback2 {
}
