package unnamed;

public class CueGroup {
}
