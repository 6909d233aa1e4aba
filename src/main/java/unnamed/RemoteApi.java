package unnamed;

public interface RemoteApi {
}
