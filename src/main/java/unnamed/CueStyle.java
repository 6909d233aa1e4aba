package unnamed;

public class CueStyle {
}
