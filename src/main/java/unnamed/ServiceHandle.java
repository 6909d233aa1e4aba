package unnamed;

public class ServiceHandle {
}
