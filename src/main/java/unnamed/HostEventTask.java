package unnamed;

public class HostEventTask {
}
