/*
 * A builder that passes the given message instance straight to MessageBuilderBase.
 */
package unnamed;

public final class ProtoSubclassOne extends MessageBuilderBase {
  public ProtoSubclassOne(BaseProtoMessage instance) {
    super(instance);
  }
}
