package unnamed;

public class CueState {
}
