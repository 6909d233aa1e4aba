/*
 * Serializes protobuf-style messages by reflecting over their instance fields. The constructor
 * maps each field, once, to a wire number and, for object lists, to an element class. write walks
 * the fields and streams varints or length-delimited values, recursing into nested messages
 * through their own schema. The size methods run the same write against a ProtoOutput with a null
 * buffer and read its position. merge reads tags until zero and routes each one to the field with
 * that number through read. Anything unmatched, or of a wire type the field does not accept, goes
 * to the unknown-field schema.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Encodes and decodes a message's own fields by reflection. Field N on the wire is the Nth
 * instance field the class declares, or the number its NAME_FIELD_NUMBER constant gives. int,
 * long and boolean are varints, String, byte strings and messages are length-delimited, an int
 * list is packed, and a list field repeats its elements (their class is the next Class in the
 * message info's objects, String when there is none). Unset values are not written.
 */
public final class ReflectionSchema implements MessageSchema, ProtoSchema {
    /**
     * numbers and elementTypes run parallel to fields: entry i gives field i's wire number and,
     * for non-int lists only, its element class. Other elementTypes entries stay null.
     */
    final UnknownFieldSchema unknown;
    final ExtensionSchema extensions;
    final BaseProtoMessage defaultInstance;
    /**
     * Supplies a mutable copy of a list field before anything is appended to it.
     */
    final ProtoFieldFactory lists;
    final Field[] fields;
    final int[] numbers;
    final Class<?>[] elementTypes;

    public ReflectionSchema(UnknownFieldSchema unknown, ExtensionSchema extensions, ProtoMessage defaultInstance) {
        this(unknown, extensions, defaultInstance, ProtoFieldFactories.LITE, null);
    }

    public ReflectionSchema(UnknownFieldSchema unknown, ExtensionSchema extensions, ProtoMessage defaultInstance,
                            ProtoFieldFactory lists, Object[] objects) {
        this.unknown = unknown;
        this.extensions = extensions;
        this.defaultInstance = (BaseProtoMessage) defaultInstance;
        this.lists = lists;
        // When no objects are passed, they come from the raw message info that the default
        // instance returns from dynamicMethod(3).
        if (objects == null) {
            objects = ((ProtoRawMessage) this.defaultInstance.dynamicMethod(3, null)).objects;
        }
        Class<?> type = defaultInstance.getClass();
        ArrayList<Field> declared = new ArrayList<>();
        // Only fields declared by the message class itself are taken, not superclass fields. They
        // are taken in the order getDeclaredFields returns, and the fallback wire numbers depend
        // on that order.
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // Making each field accessible lets get and set reach private fields.
                field.setAccessible(true);
                declared.add(field);
            }
        }
        fields = declared.toArray(new Field[0]);
        numbers = new int[fields.length];
        elementTypes = new Class<?>[fields.length];
        int next = 0;
        for (int i = 0; i < fields.length; i++) {
            // The fallback number is position plus one, so the first field is number 1.
            numbers[i] = fieldNumber(type, fields[i].getName(), i + 1);
            Class<?> fieldType = fields[i].getType();
            // Each list field that is not an int list takes the next Class in objects, skipping
            // non-Class entries, so the nth such list gets the nth Class. Once objects run out,
            // the element type is String.
            if (IdList.class.isAssignableFrom(fieldType) && !IntList.class.isAssignableFrom(fieldType)) {
                while (next < objects.length && !(objects[next] instanceof Class)) {
                    next++;
                }
                elementTypes[i] = next < objects.length ? (Class<?>) objects[next++] : String.class;
            }
        }
    }

    /**
     * Builds the constant name from the field name: an underscore goes before each uppercase
     * letter, underscores are dropped and letters are uppercased. For example, userName_ becomes
     * USER_NAME, then USER_NAME_FIELD_NUMBER. A missing or non-static constant, or any reflective
     * failure, gives the position instead.
     */
    private static int fieldNumber(Class<?> type, String name, int position) {
        StringBuilder constant = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                constant.append('_');
            }
            if (c != '_') {
                constant.append(Character.toUpperCase(c));
            }
        }
        try {
            Field field = type.getDeclaredField(constant.append("_FIELD_NUMBER").toString());
            return Modifier.isStatic(field.getModifiers()) ? field.getInt(null) : position;
        } catch (ReflectiveOperationException e) {
            return position;
        }
    }

    /**
     * Access failures in get and set surface as IllegalStateException.
     */
    private static Object get(Field field, Object message) {
        try {
            return field.get(message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object message, Object value) {
        try {
            field.set(message, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * These values count as defaults, so write skips them and mergeObjects does not copy them.
     * value.equals(0) matches only Integer 0, which is why Long 0 is checked separately.
     */
    private static boolean isUnset(Object value) {
        return value == null || value.equals(0) || value.equals(0L) || Boolean.FALSE.equals(value)
                || "".equals(value) || value instanceof ByteSequence && ((ByteSequence) value).size() == 0;
    }

    private static ReflectionSchema schemaOf(Object message) {
        return ((BaseProtoMessage) message).schema();
    }

    // Writing

    void write(Object message, ProtoOutput out) {
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i], message);
            int number = numbers[i];
            // An int list is written packed, and an empty one writes nothing. The values are first
            // written to a counting output to learn their byte length; then come the tag with wire
            // type 2, that length, and the values. Values 1 and 300 take 1 and 2 bytes, so the
            // length is 3.
            if (value instanceof IntArrayList) {
                IntArrayList ints = (IntArrayList) value;
                if (ints.size == 0) {
                    continue;
                }
                ProtoOutput counter = new ProtoOutput(null, Integer.MAX_VALUE);
                for (int j = 0; j < ints.size; j++) {
                    counter.writeInt32(ints.getInt(j));
                }
                out.writeTag(number, 2);
                out.writeUInt32(counter.position);
                for (int j = 0; j < ints.size; j++) {
                    out.writeInt32(ints.getInt(j));
                }
            } else if (value instanceof List) {
                for (Object element : (List) value) {
                    writeValue(out, number, element);
                }
            } else if (!isUnset(value)) {
                writeValue(out, number, value);
            }
        }
        ((BaseProtoMessage) message).unknownFields.writeTo(out);
    }

    /**
     * Integer, Long and Boolean use wire type 0, and Long is written as an unsigned 64-bit varint.
     * Strings and byte sequences go through writeBytes. Any other value type throws.
     */
    private static void writeValue(ProtoOutput out, int number, Object value) {
        if (value instanceof Integer) {
            out.writeTag(number, 0);
            out.writeInt32((Integer) value);
        } else if (value instanceof Long) {
            out.writeTag(number, 0);
            out.writeUInt64((Long) value);
        } else if (value instanceof Boolean) {
            out.writeTag(number, 0);
            out.writeUInt32((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            out.writeBytes(number, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof ByteSequence) {
            out.writeBytes(number, ((ByteSequence) value).toByteArray());
        } else if (value instanceof BaseProtoMessage) {
            ReflectionSchema schema = schemaOf(value);
            out.writeTag(number, 2);
            // The nested size comes from writing the nested message to a counting output, so each
            // nesting level writes its subtree twice: once to size it and once for real.
            out.writeUInt32(schema.getSerializedSize((ProtoMessage) value));
            schema.write(value, out);
        } else {
            throw new IllegalStateException("Unsupported field value: " + value.getClass().getName());
        }
    }

    @Override
    public void writeTo(Object message, MessageWriter writer) {
        write(message, writer.output);
    }

    /** Writes the message to the coded output a ContentHelper writer wraps. */
    @Override
    public void mergeFrom(Object message, ContentHelper writer) {
        // writer.delegate must be a ProtoOutput, or the cast fails.
        write(message, (ProtoOutput) writer.delegate);
    }

    @Override
    public int getSerializedSize(ProtoMessage message) {
        // The size is the number of bytes write would produce.
        ProtoOutput counter = new ProtoOutput(null, Integer.MAX_VALUE);
        write(message, counter);
        return counter.position;
    }

    @Override
    public int computeSize(ProtoMessage message) {
        return getSerializedSize(message);
    }

    @Override
    public int computeSizeLite(ProtoMessage lite) {
        return getSerializedSize(lite);
    }

    // Reading

    void merge(Object message, DvrCallback in) {
        int tag;
        // A tag of 0 ends the input. The field number is tag >>> 3 and the wire type is tag & 7,
        // so tag 18 is field 2 with wire type 2.
        while ((tag = in.readTag()) != 0) {
            int index = -1;
            for (int i = 0; i < numbers.length; i++) {
                // The loop does not stop at a match, so if two fields share a number, the last one
                // wins.
                if (numbers[i] == tag >>> 3) {
                    index = i;
                }
            }
            // read returns false only before consuming any bytes, so readUnknown still finds the
            // field's data.
            if (index < 0 || !read(message, index, tag & 7, in)) {
                unknown.store((BaseProtoMessage) message, tag, in.readUnknown(tag));
            }
        }
    }

    private boolean read(Object message, int index, int wireType, DvrCallback in) {
        Field field = fields[index];
        Class<?> type = field.getType();
        // Int lists accept both packed data (wire type 2, many values) and a single varint (wire
        // type 0), appending to a mutable copy. Each value is truncated to int.
        if (IntList.class.isAssignableFrom(type)) {
            IntArrayList ints = (IntArrayList) lists.mutable((IdList) get(field, message));
            if (wireType == 2) {
                byte[] packed = in.readBytes();
                DvrCallback values = new DvrCallback(packed, 0, packed.length);
                while (values.position < values.limit) {
                    ints.addInt((int) values.readVarint());
                }
            } else if (wireType == 0) {
                ints.addInt((int) in.readVarint());
            } else {
                return false;
            }
            set(field, message, ints);
            return true;
        }
        // Other lists take one length-delimited element per tag, decoded as the element class
        // found for this field.
        if (IdList.class.isAssignableFrom(type)) {
            if (wireType != 2) {
                return false;
            }
            IdList list = lists.mutable((IdList) get(field, message));
            list.add(readValue(elementTypes[index], null, in));
            set(field, message, list);
            return true;
        }
        // A scalar needs wire type 0. An int keeps the varint's low 32 bits, and a boolean is true
        // for any nonzero value.
        if (type == int.class || type == long.class || type == boolean.class) {
            if (wireType != 0) {
                return false;
            }
            long value = in.readVarint();
            set(field, message, type == int.class ? (Object) (int) value : type == long.class ? (Object) value : (Object) (value != 0));
            return true;
        }
        // What remains accepts only strings, byte sequences and messages with wire type 2; any
        // other field type returns false.
        if (wireType != 2 || !(type == String.class || ByteSequence.class.isAssignableFrom(type)
                || BaseProtoMessage.class.isAssignableFrom(type))) {
            return false;
        }
        set(field, message, readValue(type, get(field, message), in));
        return true;
    }

    private static Object readValue(Class<?> type, Object current, DvrCallback in) {
        byte[] data = in.readBytes();
        if (type == String.class) {
            return new String(data, StandardCharsets.UTF_8);
        }
        if (ByteSequence.class.isAssignableFrom(type)) {
            return new ArrayByteSequence(data);
        }
        // A nested message starts from a fresh mutable instance. Any current value is copied in
        // first, and then the new bytes are parsed on top, so their fields override it.
        BaseProtoMessage nested = BaseProtoMessage.getDefaultInstance(type).newMutableInstance();
        ReflectionSchema schema = nested.schema();
        if (current != null) {
            schema.mergeObjects(nested, current);
        }
        schema.merge(nested, new DvrCallback(data, 0, data.length));
        return nested;
    }

    @Override
    public void parseInto(Object message, byte[] data, int offset, int length, UrlChunk registers) {
        // The reader's third argument is an end position, so the offset is added to the length.
        merge(message, new DvrCallback(data, offset, offset + length));
    }

    @Override
    public void parseFrom(Object message, DvrCallback reader, ProtoExtensionRegistry extensionRegistry) {
        merge(message, reader);
    }

    // The rest of the schema

    @Override
    public void mergeObjects(Object message, Object other) {
        // Values from other are applied over message. Lists are appended, nested messages are
        // merged, and other non-default values replace. Default values in other leave message's
        // fields as they are.
        for (Field field : fields) {
            Object value = get(field, other);
            if (value instanceof IdList) {
                if (!((IdList) value).isEmpty()) {
                    IdList list = lists.mutable((IdList) get(field, message));
                    list.addAll((IdList) value);
                    set(field, message, list);
                }
            } else if (value instanceof BaseProtoMessage && get(field, message) != null) {
                // Both nested values merge into a fresh instance, message's first and then
                // other's, so neither original is changed.
                BaseProtoMessage merged = ((BaseProtoMessage) value).newMutableInstance();
                ReflectionSchema schema = merged.schema();
                schema.mergeObjects(merged, get(field, message));
                schema.mergeObjects(merged, value);
                set(field, message, merged);
            } else if (!isUnset(value)) {
                set(field, message, value);
            }
        }
        // Unknown fields of other are stored into message after the known fields.
        UnknownFields extra = ((BaseProtoMessage) other).unknownFields;
        for (int i = 0; i < extra.count; i++) {
            unknown.store((BaseProtoMessage) message, extra.tags[i], extra.values[i]);
        }
    }

    @Override
    public void mergeFrom(Object target, Object source) {
        mergeObjects(target, source);
    }

    @Override
    public void makeImmutable(Object message) {
        // Freezes list fields and nested messages, the nested ones recursively through their own
        // makeImmutable; scalars need nothing.
        for (Field field : fields) {
            Object value = get(field, message);
            if (value instanceof IdList) {
                ((IdList) value).makeImmutable();
            } else if (value instanceof BaseProtoMessage) {
                ((BaseProtoMessage) value).makeImmutable();
            }
        }
    }

    @Override
    public boolean isInitialized(Object message) {
        // The message reports initialization as a Byte from dynamicMethod(1), where 1 means
        // initialized.
        return (Byte) ((BaseProtoMessage) message).dynamicMethod(1, null) == 1;
    }

    @Override
    public Object newInstance() {
        return defaultInstance.newMutableInstance();
    }

    @Override
    public boolean equalsMessage(ProtoMessage first, ProtoMessage second) {
        // Fields are compared one by one with Objects.equals, then the unknown fields are compared
        // too.
        for (Field field : fields) {
            if (!Objects.equals(get(field, first), get(field, second))) {
                return false;
            }
        }
        return ((BaseProtoMessage) first).unknownFields.equals(((BaseProtoMessage) second).unknownFields);
    }

    @Override
    public boolean equalsMessage(GeneratedMessageBase first, GeneratedMessageBase second) {
        return equalsMessage((ProtoMessage) first, (ProtoMessage) second);
    }

    int hash(Object message) {
        // The hash starts from the class's hash, folds in each field with factor 53 and the
        // unknown fields with 29. It covers the same fields that equality compares.
        int hash = message.getClass().hashCode();
        for (Field field : fields) {
            hash = 53 * hash + Objects.hashCode(get(field, message));
        }
        return 29 * hash + ((BaseProtoMessage) message).unknownFields.hashCode();
    }

    @Override
    public int hashMessage(GeneratedMessageBase message) {
        return hash(message);
    }
}
