package unnamed;

public class CommandRecord {
}
