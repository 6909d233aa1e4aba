package unnamed;

public class EntryMapper {
}
