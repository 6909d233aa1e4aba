package unnamed;

import java.nio.charset.StandardCharsets;

/** Writes a log record's fields as protobuf; with skipDefault set, empty values are left out. */
public final class ProtoFieldWriter {
    public final ProtoOutput output;

    public ProtoFieldWriter(ProtoOutput output) {
        this.output = output;
    }

    public void encodeValue(MetricsRegistry field, String value, boolean skipDefault) {
        if (skipDefault && value.isEmpty()) {
            return;
        }
        output.writeBytes(field.tag, value.getBytes(StandardCharsets.UTF_8));
    }

    public void encodeInt(MetricsRegistry field, int value, boolean skipDefault) {
        if (skipDefault && value == 0) {
            return;
        }
        output.writeTag(field.tag, 0);
        output.writeInt32(value);
    }
}
