package unnamed;

public class LoadingInfo {
}
