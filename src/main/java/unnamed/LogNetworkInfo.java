package unnamed;

public class LogNetworkInfo {
}
