package unnamed;

public class FrameLockKeeper {
}
