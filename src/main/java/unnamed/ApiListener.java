package unnamed;

public class ApiListener {
}
