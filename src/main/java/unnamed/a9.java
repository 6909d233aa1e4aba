package unnamed;

public class a9 {
}
