package unnamed;

public class ReflectionSchema {
}
