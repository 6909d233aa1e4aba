package unnamed;

public class IndexTable {
}
