package unnamed;

/** A message with no fields that the app sets; what it reads is kept as unknown fields. */
public final class ConfigEntry extends GeneratedMessageBase {
}
