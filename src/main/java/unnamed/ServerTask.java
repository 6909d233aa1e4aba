package unnamed;

public class ServerTask {
}
