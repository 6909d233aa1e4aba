package unnamed;

public class k9 {
}
