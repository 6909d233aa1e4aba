package unnamed;

public class JsonElement {
}
