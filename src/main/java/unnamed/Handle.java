package unnamed;

/** An item a reference-counted list holds. */
public class Handle {
}
