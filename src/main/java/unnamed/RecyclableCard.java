package unnamed;

/** A card that lets go of what it showed when its list recycles it. */
public interface RecyclableCard {
    void unbind();
}
