/*
 * Privileged action that searches Unsafe's declared fields for a static value that is an Unsafe
 * instance and returns the first one found. If no field holds one, it throws NoSuchFieldError.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFinder implements PrivilegedExceptionAction
{
    @Override
    public final Object run() throws IllegalAccessException {
        final Unsafe unsafe = UnsafeHolder.UNSAFE;
        final Class<Unsafe> clazz = Unsafe.class;
        for (final Field field : clazz.getDeclaredFields()) {
            // Made accessible because the field holding the instance is not public.
            field.setAccessible(true);
            final Object value = field.get(null);
            if (clazz.isInstance(value)) {
                return clazz.cast(value);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
