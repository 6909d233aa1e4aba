package unnamed;

public class Commands {
}
