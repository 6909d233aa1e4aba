package unnamed;

public class nu {
}
