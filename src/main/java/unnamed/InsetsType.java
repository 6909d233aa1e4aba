package unnamed;

public class InsetsType {
}
