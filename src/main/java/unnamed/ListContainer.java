package unnamed;

public class ListContainer {
}
