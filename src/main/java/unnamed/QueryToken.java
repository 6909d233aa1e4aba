package unnamed;

public class QueryToken {
}
