package unnamed;

public class d0 {
}
