package unnamed;

public class InsetsBuilder29 {
}
