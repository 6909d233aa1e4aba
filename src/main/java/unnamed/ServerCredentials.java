package unnamed;

public class ServerCredentials {
}
