package unnamed;

public class ListItem2 {
}
