package unnamed;

public class ClassTagLogger {
}
