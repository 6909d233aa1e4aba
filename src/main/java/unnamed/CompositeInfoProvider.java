/*
 * Combines several message info providers: a type is supported when any provider supports it, and
 * getService returns the answer of the first provider in array order that reports support.
 */
package unnamed;

public final class CompositeInfoProvider implements MessageInfoProvider {
    /**
     * Must be assigned before either method is called; with an empty array no type is supported,
     * and getService throws.
     */
    public MessageInfoProvider[] providers;

    @Override
    public boolean hasService(Class messageType) {
        for (MessageInfoProvider provider : providers) {
            if (provider.hasService(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ProtoRawMessage getService(Class messageType) {
        for (MessageInfoProvider provider : providers) {
            if (provider.hasService(messageType)) {
                return provider.getService(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
