package unnamed;

public class Recording {
}
