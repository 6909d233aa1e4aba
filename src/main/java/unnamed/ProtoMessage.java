package unnamed;

import java.io.IOException;

/** A protobuf-lite message as the runtime and the key classes see it. */
public interface ProtoMessage {
    void writeTo(ProtoOutput output) throws IOException;

    int serializedSize(ProtoSchema schema);

    byte[] toByteArray();

    String serializingErrorMessage(String target);

    ProtoMessage defaultInstance();
}
