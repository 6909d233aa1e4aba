package unnamed;

public class ItemSelectListener {
}
