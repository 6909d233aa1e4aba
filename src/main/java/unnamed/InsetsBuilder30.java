package unnamed;

public class InsetsBuilder30 {
}
