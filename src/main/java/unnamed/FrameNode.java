package unnamed;

/** The full-runtime message base; SchemaRegistry takes its subclasses down the full path. */
public abstract class FrameNode extends BaseProtoMessage {
}
