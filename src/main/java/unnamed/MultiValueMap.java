package unnamed;

public class MultiValueMap {
}
