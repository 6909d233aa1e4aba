package unnamed;

public class EventAnnotation {
}
