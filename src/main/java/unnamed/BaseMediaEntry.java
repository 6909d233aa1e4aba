package unnamed;

public class BaseMediaEntry {
}
