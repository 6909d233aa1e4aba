package unnamed;

public interface ContentItemListener {
}
