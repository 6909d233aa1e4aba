package unnamed;

public class sn0 {
}
