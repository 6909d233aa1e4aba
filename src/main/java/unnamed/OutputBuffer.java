package unnamed;

public class OutputBuffer {
}
