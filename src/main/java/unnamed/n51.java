package unnamed;

public class n51 {
}
