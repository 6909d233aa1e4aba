package unnamed;

public class FieldSink {
}
