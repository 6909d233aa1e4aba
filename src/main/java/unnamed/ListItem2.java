package unnamed;

/** An item of an ItemHost. */
public class ListItem2 {
    public ItemHost host;
}
