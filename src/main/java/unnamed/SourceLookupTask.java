package unnamed;

public class SourceLookupTask {
}
