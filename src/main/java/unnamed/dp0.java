package unnamed;

public class dp0 {
}
