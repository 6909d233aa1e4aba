package unnamed;

public class tp0 {
}
