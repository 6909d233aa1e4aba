package unnamed;

public class z50 {
}
