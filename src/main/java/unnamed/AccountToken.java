/*
 * Message type holding a bit field and a token string that starts empty. A static block registers
 * one shared default instance, and dynamicMethod answers integer mode requests using it.
 */
package unnamed;

public final class AccountToken extends GeneratedMessageBase {
    private static final AccountToken defaultInstance;
    private int bitField;
    private String token = "";

    static {
        AccountToken token = new AccountToken();
        defaultInstance = token;
        GeneratedMessageBase.registerDefaultInstance(AccountToken.class, token);
    }

    @Override
    public final Object dynamicMethod(int mode, GeneratedMessageBase base) {
        int i = mode - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new ProtoRawMessage(defaultInstance, "", new Object[]{"", ""});
        }
        if (i == 3) {
            return new AccountToken();
        }
        if (i != 4) {
            if (i == 5) {
                return defaultInstance;
            }
            throw null;
        }
        return new MessageBuilder(defaultInstance);
    }
}
