package unnamed;

/** Gives a repeated field's list in a form that can take new elements. */
public final class ProtoFieldFactory {
    public IdList mutable(IdList list) {
        if (((AbstractIdList) list).isMutable) {
            return list;
        }
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }
}
