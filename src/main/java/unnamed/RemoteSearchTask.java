package unnamed;

public class RemoteSearchTask {
}
