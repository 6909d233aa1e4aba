/*
 * Finds each observer class's handler methods by their annotation and keeps the results.
 * callbackMap holds, per class, each handler method with its event kind. annotatedClasses records
 * whether any method was annotated.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The annotated lifecycle methods of each observer class, read once per class. */
public final class CallbackMethodCache {
    public static final CallbackMethodCache instance = new CallbackMethodCache();
    public final HashMap annotatedClasses = new HashMap();
    public final HashMap<Class, HashMap<Method, LifecycleEventKind>> callbackMap = new HashMap<>();

    /**
     * Scans only the methods passed in, ignoring unannotated ones. Both maps are updated for the
     * class even when no handler is found, which leaves an empty map and false.
     */
    public final HashMap<Method, LifecycleEventKind> buildInfo(Class observerClass, Method[] declaredMethods) {
        HashMap<Method, LifecycleEventKind> handlers = new HashMap<>();
        boolean annotated = false;
        for (Method method : declaredMethods) {
            EventAnnotation annotation = method.getAnnotation(EventAnnotation.class);
            if (annotation == null) continue;
            annotated = true;
            // Lets non-public handler methods be invoked through reflection.
            method.setAccessible(true);
            handlers.put(method, annotation.value());
        }
        callbackMap.put(observerClass, handlers);
        annotatedClasses.put(observerClass, annotated);
        return handlers;
    }
}
