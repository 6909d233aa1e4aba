/*
 * Collects what happened in a cast session as a generated lite-style message: install info, a
 * receiver session hash, five repeated lists and an end state. Each list field starts as the
 * shared empty list, and a setter replaces it with a new list filled from the given ArrayList.
 * dynamicMethod supplies the schema info for its message types.
 */
package unnamed;

import java.util.ArrayList;

/** What happened in a cast session: events, commands, state changes, connections and its end state. */
public final class SessionStatsProto extends GeneratedMessageBase {
    private static final SessionStatsProto DEFAULT_INSTANCE = new SessionStatsProto();
    private InstallInfoProto installInfo;
    private long receiverSessionHash;
    /**
     * These lists share the one EMPTY instance until a setter assigns a list of their own, so the
     * shared list itself must never be changed.
     */
    private IdList events = EmptyFieldList.EMPTY;
    private IdList commands = EmptyFieldList.EMPTY;
    private IdList stateChanges = EmptyFieldList.EMPTY;
    private IdList connections = EmptyFieldList.EMPTY;
    private IdList pendingItems = EmptyFieldList.EMPTY;
    private int endState;

    static {
        registerDefaultInstance(SessionStatsProto.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setInstallInfo(SessionStatsProto message, InstallInfoProto value) {
        message.installInfo = value;
    }

    public static void setReceiverSessionHash(SessionStatsProto message, long value) {
        message.receiverSessionHash = value;
    }

    public static void setEvents(SessionStatsProto message, ArrayList value) {
        message.events = copyOf(value);
    }

    public static void setCommands(SessionStatsProto message, ArrayList value) {
        message.commands = copyOf(value);
    }

    public static void setStateChanges(SessionStatsProto message, ArrayList value) {
        message.stateChanges = copyOf(value);
    }

    public static void setConnections(SessionStatsProto message, ArrayList value) {
        message.connections = copyOf(value);
    }

    public static void setPendingItems(SessionStatsProto message, ArrayList value) {
        message.pendingItems = copyOf(value);
    }

    public static void setEndState(SessionStatsProto message, int value) {
        message.endState = value;
    }

    /**
     * Makes a list sized to the input and adds every element to it. Later additions to the
     * caller's ArrayList therefore don't reach the message.
     */
    private static IdList copyOf(ArrayList values) {
        IdList list = EmptyFieldList.EMPTY.mutableCopyWithCapacity(values.size());
        MessageLists.addAll(values, list);
        return list;
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessageBase arg) {
        // Method 3 returns the message's raw schema info, an empty info string and the element
        // classes of the repeated message fields. Every other method code goes to the base class.
        if (method == 3) {
            return new ProtoRawMessage(DEFAULT_INSTANCE, "", new Object[]{EventProto.class, CommandProto.class, StateChangeProto.class, ConnectionProto.class});
        }
        return super.dynamicMethod(method, arg);
    }
}
