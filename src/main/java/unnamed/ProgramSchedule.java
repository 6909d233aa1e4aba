package unnamed;

public class ProgramSchedule {
}
