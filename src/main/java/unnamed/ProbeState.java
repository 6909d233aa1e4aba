package unnamed;

public class ProbeState {
}
