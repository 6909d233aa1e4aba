package unnamed;

public class CrashFileFilter {
}
