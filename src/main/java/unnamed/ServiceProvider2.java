package unnamed;

/**
 * Looks up services keyed by their class.
 */
public interface ServiceProvider2 {
   ServiceHandle getService(Class serviceClass);

   boolean hasService(Class serviceClass);
}
