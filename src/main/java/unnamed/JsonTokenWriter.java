package unnamed;

public class JsonTokenWriter {
}
