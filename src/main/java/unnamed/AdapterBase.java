package unnamed;

public class AdapterBase {
}
