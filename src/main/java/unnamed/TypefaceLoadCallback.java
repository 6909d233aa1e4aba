package unnamed;

public class TypefaceLoadCallback {
}
