package unnamed;

public class ud {
}
