package unnamed;

/** A predicate over objects. */
public interface ItemPredicate {
    boolean apply(Object o);
}
