package unnamed;

public class LoadingStyleOption {
}
