/*
 * A message with three int fields and one nested ProfileMessage, whose default instance is
 * registered when the class loads. dynamicMethod maps methodType minus one to an initialized flag,
 * the schema, a new instance, a builder or the default. Any other value throws
 * NullPointerException.
 */
package unnamed;

public final class RecordMessage extends BaseProtoMessage {
  private static final RecordMessage DEFAULT_INSTANCE;

  private int firstNumber;

  private int secondNumber;

  private ProfileMessage nestedMessage;

  private int thirdNumber;

  static {
    RecordMessage defaultInstance = new RecordMessage();
    DEFAULT_INSTANCE = defaultInstance;
    BaseProtoMessage.registerDefaultInstance(RecordMessage.class, defaultInstance);
  }

  public RecordMessage() {}

  @Override
  public final Object dynamicMethod(int methodType, BaseProtoMessage payload) {
    switch (methodType - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        return new ProtoRawMessage(
            DEFAULT_INSTANCE,
            "",
            new Object[]{"", "", "", ""});
      case 3:
        return new RecordMessage();
      case 4:
        return new RecordMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
