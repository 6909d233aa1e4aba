package unnamed;

public class vp {
}
