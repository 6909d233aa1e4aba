package unnamed;

public interface ContentLoadListener {
}
