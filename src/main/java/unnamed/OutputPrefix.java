package unnamed;

public class OutputPrefix {
}
