package unnamed;

/** Told the value a settings row was set to (a Boolean for switches, a String for choices). */
public interface ChoiceCallback {
    void set(Object value);
}
