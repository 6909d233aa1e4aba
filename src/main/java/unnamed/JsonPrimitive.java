package unnamed;

public class JsonPrimitive {
}
