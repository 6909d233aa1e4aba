package unnamed;

public class RemoteProxyBase {
}
