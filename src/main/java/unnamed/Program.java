package unnamed;

public class Program {
}
