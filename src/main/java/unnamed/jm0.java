package unnamed;

public class jm0 {
}
