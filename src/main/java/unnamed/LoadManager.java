package unnamed;

public class LoadManager {
}
