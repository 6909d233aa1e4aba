package unnamed;

/** The lite base of the settings message: h answers the method codes, e registers, j builds. */
public abstract class tt1 extends BaseProtoMessage {
    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage arg) {
        return h(method, (tt1) arg);
    }

    public Object h(int method, tt1 arg) {
        return standardMethod(method);
    }

    public static <T extends tt1> void e(Class<T> type, T instance) {
        registerDefaultInstance(type, instance);
    }

    public final Object j() {
        return createBuilder();
    }
}
