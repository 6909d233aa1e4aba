package unnamed;

public class ItemAnimatorImpl {
}
