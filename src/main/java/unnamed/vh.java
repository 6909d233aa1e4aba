package unnamed;

public class vh {
}
