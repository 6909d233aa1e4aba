/*
 * Declares a generated message type whose shared default instance is built and registered once
 * when the class loads. dispatch answers the base class's numbered requests with the schema
 * description, a fresh instance, a builder or that default instance.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessageBase {
  private static final ConfigProto DEFAULT_INSTANCE;
  private int bitField0;
  private IntList fieldList;
  private int flags;
  private long timestamp;
  private IdList entries;
  private int inner;
  private int version;

  static {
    // The default instance is created before registration because registration hands this same
    // object to the base class.
    DEFAULT_INSTANCE = new ConfigProto();
    GeneratedMessageBase.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dispatch(int method, GeneratedMessageBase arg) {
    // Codes are shifted down by one: code 1 returns the byte 1, and codes 3 to 6 give the schema,
    // a new message, a builder and the default. Code 2 and any unknown code reach throw null,
    // which raises a NullPointerException.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        return new ProtoRawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.configVerifier, "", Brand.BRAND_16, "", EnumVerifiers.configKindVerifier, "", Brand.BRAND_13, "", ConfigEntry.class, ""});
      case 3:
        return new ConfigProto();
      case 4:
        return new FrameworkStateWrapper2(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  /**
   * Both repeated fields start as the shared empty lists, so a new message has empty lists rather
   * than null ones.
   */
  public ConfigProto() {
    this.fieldList = IntArrayList.EMPTY;
    this.entries = EmptyFieldList.EMPTY;
  }
}
