package unnamed;

public class CharPredicate {
}
