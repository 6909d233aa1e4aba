package unnamed;

public class SyncOptions {
}
