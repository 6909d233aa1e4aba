package unnamed;

public class JsonArray {
}
