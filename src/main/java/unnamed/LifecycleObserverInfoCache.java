/*
 * Decides, per observer class, whether it is served by generated adapter classes found by naming
 * convention (type 2) or not (type 1). The answer is memoized in callbackTypeCache, and the
 * matching adapter constructors in callbackInfoCache. resolveObserverType builds the adapter name
 * with getAdapterName and looks for a constructor taking the observer. Failing that, it scans for
 * annotated methods or inherits constructors from observer supertypes, resolving those first.
 * createAdapter then instantiates a cached constructor for a given observer.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleObserverInfoCache {
    /**
     * Maps an observer Class to its Integer type, 1 or 2, written at the end of
     * resolveObserverType or at its early returns.
     */
    public static final HashMap callbackTypeCache = new HashMap();
    /**
     * Maps a type-2 observer Class to its List of adapter constructors, each taking one observer
     * argument; written before that class's callbackTypeCache entry.
     */
    public static final HashMap callbackInfoCache = new HashMap();

    /**
     * Passes the observer to the adapter constructor and wraps each checked reflection failure in
     * an unchecked RuntimeException.
     */
    public static Object createAdapter(Constructor constructor, EventObserver observer) {
        try {
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    // Replaces the dots of a class name with underscores and appends the adapter suffix.
    public static final String getAdapterName(String className) {
        StringBuilder result = new StringBuilder();
        int start = 0;
        int dotIndex = className.indexOf(".", 0);
        if (dotIndex >= 0) {
            int length = className.length();
            if (length < 0) {
                throw new OutOfMemoryError();
            }

            StringBuilder replaced = new StringBuilder(length);

            // Example: for "Outer.Inner" the first pass appends "Outer_" and sets start to 6. The
            // next indexOf returns -1, ending the loop, and the tail append after it gives
            // "Outer_Inner".
            while (true) {
                replaced = replaced.append(className, start, dotIndex).append("_");
                start = dotIndex + 1;
                if (dotIndex >= className.length()) {
                    break;
                }

                dotIndex = className.indexOf(".", start);
                if (dotIndex <= 0) {
                    break;
                }
            }

            className = replaced.append(className, start, className.length()).toString();
        }

        return PrefsUtil.concat(result, className, "_LifecycleAdapter");
    }

    // Returns 2 when adapter constructors are known for the class, 1 otherwise.
    public static int resolveObserverType(Class observerClass) {
        HashMap typeCache = LifecycleObserverInfoCache.callbackTypeCache;
        // A cached answer returns at once, so repeated calls skip all the reflection below.
        Integer cached = (Integer) typeCache.get(observerClass);
        if (cached != null) {
            return cached;
        }

        String canonicalName = observerClass.getCanonicalName();
        int type = 1;
        // Classes with no canonical name, such as anonymous or local classes, skip every lookup
        // and are cached as type 1.
        if (canonicalName != null) {
            List adapters = null;
            Constructor adapterConstructor;
            try {
                Package pkg = observerClass.getPackage();
                String simpleName = observerClass.getCanonicalName();
                String packageName;
                if (pkg != null) {
                    packageName = pkg.getName();
                } else {
                    packageName = "";
                }

                // Strips the package prefix and its dot, e.g. package a.b and canonical name
                // a.b.Outer.Inner leave Outer.Inner, which becomes Outer_Inner and is looked up in
                // the same package.
                if (packageName.length() != 0) {
                    simpleName = simpleName.substring(packageName.length() + 1);
                }

                String adapterName = getAdapterName(simpleName);
                adapterConstructor = Class.forName(packageName.length() != 0 ? packageName + "." + adapterName : adapterName)
                        .getDeclaredConstructor(observerClass);
                if (!adapterConstructor.isAccessible()) {
                    adapterConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                // A missing adapter class sends control to the annotation scan, while an adapter
                // class lacking the observer constructor is an error.
                adapterConstructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

            HashMap infoCache = LifecycleObserverInfoCache.callbackInfoCache;
            if (adapterConstructor != null) {
                // A generated adapter alone defines the class, so its supertypes are not examined.
                List single = Collections.singletonList(adapterConstructor);
                infoCache.put(observerClass, single);
                type = 2;
            } else {
                CallbackMethodCache methodCache = CallbackMethodCache.instance;
                HashMap annotatedClasses = methodCache.annotatedClasses;
                // A per-class Boolean from CallbackMethodCache lets later calls skip the method
                // scan.
                Boolean known = (Boolean) annotatedClasses.get(observerClass);
                boolean hasAnnotatedMethods;
                if (known == null) {
                    Method[] declaredMethods;
                    try {
                        // getDeclaredMethods can throw NoClassDefFoundError when a signature names
                        // a class absent at runtime; it is rethrown as IllegalArgumentException
                        // with the cause kept.
                        declaredMethods = observerClass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }

                    int methodCount = declaredMethods.length;
                    int methodIndex = 0;

                    while (true) {
                        if (methodIndex >= methodCount) {
                            annotatedClasses.put(observerClass, Boolean.FALSE);
                            hasAnnotatedMethods = false;
                            break;
                        }

                        // The first EventAnnotation method hands all declared methods to buildInfo
                        // and ends the scan; the class then stays type 1.
                        if (declaredMethods[methodIndex].getAnnotation(EventAnnotation.class) != null) {
                            methodCache.buildInfo(observerClass, declaredMethods);
                            hasAnnotatedMethods = true;
                            break;
                        }

                        ++methodIndex;
                    }
                } else {
                    hasAnnotatedMethods = known;
                }

                if (!hasAnnotatedMethods) {
                    Class superclass = observerClass.getSuperclass();
                    // Supertypes are resolved recursively before their entries are read; one
                    // type-1 observer supertype makes this class type 1 too.
                    if (superclass != null && EventObserver.class.isAssignableFrom(superclass)) {
                        if (resolveObserverType(superclass) == 1) {
                            typeCache.put(observerClass, type);
                            return type;
                        }

                        // Copied into a new ArrayList because the superclass entry may be an
                        // immutable singleton list and interface constructors are appended below.
                        adapters = new ArrayList((Collection) infoCache.get(superclass));
                    }

                    Class[] interfaces = observerClass.getInterfaces();
                    int interfaceCount = interfaces.length;

                    for (int interfaceIndex = 0; interfaceIndex < interfaceCount; ++interfaceIndex) {
                        Class observerInterface = interfaces[interfaceIndex];
                        if (observerInterface != null && EventObserver.class.isAssignableFrom(observerInterface)) {
                            if (resolveObserverType(observerInterface) == 1) {
                                typeCache.put(observerClass, type);
                                return type;
                            }

                            if (adapters == null) {
                                adapters = new ArrayList();
                            }

                            // Constructors gather superclass first, then each observer interface
                            // in declaration order.
                            adapters.addAll((Collection) infoCache.get(observerInterface));
                        }
                    }

                    // adapters stays null when no superclass or interface is an observer, leaving
                    // type 1.
                    if (adapters != null) {
                        infoCache.put(observerClass, adapters);
                        type = 2;
                    }
                }
            }
        }

        typeCache.put(observerClass, type);
        return type;
    }
}
