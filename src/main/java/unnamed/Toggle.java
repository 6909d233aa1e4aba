package unnamed;

/** Something switched on or off later (TaskDispatcher2 kind 23 switches it off). */
public interface Toggle {
    void setEnabled(boolean enabled);
}
