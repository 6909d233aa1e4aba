package unnamed;

public class RemoteItem {
}
