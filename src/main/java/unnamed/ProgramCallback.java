package unnamed;

public class ProgramCallback {
}
