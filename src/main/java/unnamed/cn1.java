package unnamed;

public class cn1 {
}
