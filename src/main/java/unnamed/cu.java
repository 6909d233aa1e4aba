package unnamed;

public class cu {
}
