package unnamed;

public class SchemeData {
}
