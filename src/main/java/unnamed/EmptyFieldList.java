package unnamed;

public class EmptyFieldList {
}
