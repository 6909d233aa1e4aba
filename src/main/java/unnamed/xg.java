package unnamed;

public class xg {
}
