package unnamed;

/**
 * A message builder. message and instance name the one message being built; a setter is called
 * on it after ensureMutable (or copyOnWrite), which copies it once build has handed it out.
 */
public class MessageBuilderBase {
    public final BaseProtoMessage defaultInstance;
    public BaseProtoMessage message;
    public BaseProtoMessage instance;
    public boolean isBuilt;

    public MessageBuilderBase(BaseProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.message = this.instance = defaultInstance.newMutableInstance();
    }

    public final void ensureMutable() {
        if (isBuilt) {
            BaseProtoMessage copy = defaultInstance.newMutableInstance();
            copy.schema().mergeObjects(copy, message);
            message = instance = copy;
            isBuilt = false;
        }
    }

    public final void copyOnWrite() {
        ensureMutable();
    }

    public final BaseProtoMessage build() {
        if (!isBuilt) {
            message.makeImmutable();
            isBuilt = true;
        }
        return message;
    }

    /** A new builder holding a copy of what this one holds. */
    public final MessageBuilderBase copy() {
        MessageBuilderBase builder = (MessageBuilderBase) defaultInstance.createBuilder();
        builder.message.schema().mergeObjects(builder.message, message);
        return builder;
    }
}
