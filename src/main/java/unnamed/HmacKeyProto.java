/*
 * Decodes the protobuf wire bytes of a key by hand. A top-level loop reads tags, copies each
 * length-delimited field, and parses the params field with a nested loop. Any unknown tag throws
 * InvalidProtobufException with its field number, as does a truncated length or varint.
 */
package unnamed;

import java.util.Arrays;

/** A serialized HMAC key (Tink HmacKey: 1 version, 2 params {1 hash, 2 tag size}, 3 key value). */
public final class HmacKeyProto {
    public int version;
    public final Params params = new Params();
    public ProtoBytes keyValue = new ProtoBytes(new byte[0]);

    public static final class Params {
        public int hash;
        public int tagSize;

        public HashType getHash() {
            // This is a linear scan over the enum, and a number that no constant carries maps to
            // UNKNOWN_HASH.
            for (HashType type : HashType.values()) {
                if (type.value == hash) return type;
            }
            return HashType.UNKNOWN_HASH;
        }

        public int getTagSize() {
            return tagSize;
        }
    }

    public static HmacKeyProto parseFrom(ProtoBytes data, ProtoExtensionRegistry registry) {
        HmacKeyProto key = new HmacKeyProto();
        byte[] b = data.toByteArray();
        int[] pos = {0};
        while (pos[0] < b.length) {
            int tag = (int) varint(b, pos);
            // A tag is (field << 3) | wire type: 8 is field 1 as a varint, 18 is field 2 and 26 is
            // field 3, both length-delimited.
            if (tag == 8) {
                key.version = (int) varint(b, pos);
            } else if (tag == 18 || tag == 26) {
                int length = (int) varint(b, pos);
                // The length is checked against the remaining bytes before copying, so a length
                // past the end fails here and not inside copyOfRange.
                if (length < 0 || pos[0] + length > b.length) throw new InvalidProtobufException("Truncated message");
                byte[] field = Arrays.copyOfRange(b, pos[0], pos[0] + length);
                pos[0] += length;
                if (tag == 26) {
                    key.keyValue = new ProtoBytes(field);
                } else {
                    int[] p = {0};
                    while (p[0] < field.length) {
                        // Inside params, 8 is field 1 and 16 is field 2, both varints. The value
                        // is read before the tag is checked, so an unknown tag throws only after
                        // its value has been consumed.
                        int t = (int) varint(field, p);
                        long v = varint(field, p);
                        if (t == 8) key.params.hash = (int) v;
                        else if (t == 16) key.params.tagSize = (int) v;
                        else throw new InvalidProtobufException("Unexpected field " + (t >>> 3));
                    }
                }
            } else {
                throw new InvalidProtobufException("Unexpected field " + (tag >>> 3));
            }
        }
        return key;
    }

    private static long varint(byte[] b, int[] pos) {
        long result = 0;
        // Varints carry 7 bits per byte, low group first. Bytes 0x96 0x01 give 0x16 | (1 << 7) =
        // 150. A tenth byte that still has its high bit set makes the loop end, and the varint
        // counts as malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= b.length) throw new InvalidProtobufException("Truncated message");
            byte x = b[pos[0]++];
            result |= (long) (x & 0x7F) << shift;
            if ((x & 0x80) == 0) return result;
        }
        throw new InvalidProtobufException("Malformed varint");
    }

    public int getVersion() {
        return version;
    }

    public Params getParams() {
        return params;
    }

    public ProtoBytes getKeyValue() {
        return keyValue;
    }
}
