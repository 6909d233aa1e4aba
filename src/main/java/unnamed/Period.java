package unnamed;

public class Period {
}
