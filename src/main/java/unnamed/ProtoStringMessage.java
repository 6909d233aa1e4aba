/*
 * A generated-style message whose default instance is created and registered with BaseProtoMessage
 * when the class loads. dynamicMethod dispatches on methodType minus one to return an
 * initialization flag, the raw field schema, a new instance, a builder or the shared default.
 */
package unnamed;

public final class ProtoStringMessage extends BaseProtoMessage {
  private static final ProtoStringMessage DEFAULT_INSTANCE;

  private int version;

  private boolean enabled;

  private String name;

  private IdList valuesA;

  private IdList valuesB;

  static {
    ProtoStringMessage defaultInstance = new ProtoStringMessage();
    DEFAULT_INSTANCE = defaultInstance;
    BaseProtoMessage.registerDefaultInstance(ProtoStringMessage.class, defaultInstance);
  }

  public ProtoStringMessage() {
    version = 0;
    enabled = false;
    name = "";
    // Both repeated fields start as the shared empty list.
    IdList emptyRepeated = EmptyFieldList.EMPTY;
    valuesA = emptyRepeated;
    valuesB = emptyRepeated;
  }

  @Override
  public final Object dynamicMethod(int methodType, BaseProtoMessage payload) {
    // Case 0 returns 1 as the initialized flag; 2 returns the schema; 3 returns a new message; 4
    // returns a builder; 5 returns the default; any other value throws NullPointerException.
    switch (methodType - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        return new ProtoRawMessage(
            DEFAULT_INSTANCE,
            "",
            new Object[]{"", "", "", ProfileMessage.class, "", ProtoSettings.class, ""});
      case 3:
        return new ProtoStringMessage();
      case 4:
        return new ProtoStringMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
