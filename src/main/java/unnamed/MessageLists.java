package unnamed;

import java.util.List;

public final class MessageLists {
    private MessageLists() {}

    /** Adds every value to a repeated field's list; a null element fails before the rest. */
    public static void addAll(Iterable values, List list) {
        int index = list.size();
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + (list.size() - index) + " is null.");
            }
            list.add(value);
        }
    }
}
