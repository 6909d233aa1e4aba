package unnamed;

public interface ListValuedMultimap {
}
