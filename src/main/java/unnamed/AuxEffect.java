package unnamed;

/** The player id whose log session id a metrics session sets. */
public class AuxEffect {
    public EntryTransformer holder;
}
