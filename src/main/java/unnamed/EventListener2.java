/*
 * Single-method callback that receives a RequestInfo.
 */
package unnamed;

public interface EventListener2 {
    void onRequest(RequestInfo request);
}
