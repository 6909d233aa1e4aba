package unnamed;

public class JsonMap {
}
