package unnamed;

public class wq {
}
