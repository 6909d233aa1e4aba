package unnamed;

public class av0 {
}
