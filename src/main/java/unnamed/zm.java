package unnamed;

public class zm {
}
