package unnamed;

public class LogClientInfo {
}
