package unnamed;

public class MultimapValues {
}
