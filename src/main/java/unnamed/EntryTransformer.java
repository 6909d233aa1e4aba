package unnamed;

public class EntryTransformer {
}
