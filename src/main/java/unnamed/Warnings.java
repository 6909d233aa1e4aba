package unnamed;

public class Warnings {
}
