package unnamed;

public class m51 {
}
