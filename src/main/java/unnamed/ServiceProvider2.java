/*
 * Lookup contract that returns a service by class or tests whether one exists.
 */
package unnamed;

public interface ServiceProvider2 {
   ProtoRawMessage getService(Class serviceClass);

   boolean hasService(Class serviceClass);
}
