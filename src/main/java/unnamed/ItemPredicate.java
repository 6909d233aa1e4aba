package unnamed;

public interface ItemPredicate {
}
