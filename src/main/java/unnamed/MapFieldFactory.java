package unnamed;

public class MapFieldFactory {
}
