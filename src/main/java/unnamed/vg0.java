package unnamed;

public class vg0 {
}
