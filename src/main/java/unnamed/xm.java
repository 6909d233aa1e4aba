package unnamed;

public class xm {
}
