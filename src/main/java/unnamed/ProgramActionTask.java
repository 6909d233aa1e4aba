package unnamed;

public class ProgramActionTask {
}
