package unnamed;

public class AppSettings2 {
}
