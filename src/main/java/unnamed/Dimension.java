package unnamed;

/** One dimension (horizontal or vertical) of a layout's constraints. */
public class Dimension {
}
