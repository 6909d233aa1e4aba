package unnamed;

/** Something that loads in steps and may ask its callback to be allowed to load on. */
public interface ListItem {
}
