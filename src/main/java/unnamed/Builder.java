package unnamed;

/** The builder of a KeyTemplate message. */
public final class Builder extends BaseItem {
    public Builder(ItemHolder defaultInstance) {
        super(defaultInstance);
    }
}
