package unnamed;

public class ViewPool {
}
