package unnamed;

public class ListFlags {
}
