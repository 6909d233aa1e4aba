/*
 * Renders a message object as indented text, one field per line, by reflecting over its methods.
 * appendMessage finds getters, has-methods and setters on the message class, picks which values to
 * show, and sends each one through appendField. appendField flattens lists and maps, converts
 * names from camelCase to snake_case, and quotes strings and byte sequences via TextEscaper. It
 * recurses into nested ItemHolder values and map entries with two more spaces of indent. Unknown
 * fields are printed last, named by their field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatter {
    /**
     * Read-only space buffer that appendIndent copies slices from instead of appending one space
     * at a time.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Writes the spaces in chunks of at most 80; for example, 170 becomes 80 + 80 + 10. Zero or a
     * negative indent writes nothing.
     */
    public static void appendIndent(int indent, StringBuilder output) {
        while (indent > 0) {
            int spacesToAdd = 80;
            if (indent <= 80) {
                spacesToAdd = indent;
            }
            output.append(SPACES, 0, spacesToAdd);
            indent -= spacesToAdd;
        }
    }

    /**
     * Each list element or map entry is printed as its own field under the same name, so a
     * three-item list yields three lines.
     */
    public static void appendField(StringBuilder output, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(output, indent, name, element);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendField(output, indent, name, entry);
            }
        } else {
            // Every field starts on a fresh line, so the output begins with a newline instead of
            // ending with one.
            output.append('\n');
            appendIndent(indent, output);
            // The guard keeps charAt(0) from throwing on an empty name. Unknown-field names are
            // digits and pass through unchanged.
            if (!name.isEmpty()) {
                // camelCase -> snake_case
                StringBuilder result = new StringBuilder();
                result.append(Character.toLowerCase(name.charAt(0)));
                for (int i = 1; i < name.length(); i++) {
                    char ch = name.charAt(i);
                    // Each capital gets its own underscore, so "fooBar" becomes "foo_bar" and
                    // "URLValue" becomes "u_r_l_value".
                    if (Character.isUpperCase(ch)) {
                        result.append("_");
                    }
                    result.append(Character.toLowerCase(ch));
                }
                name = result.toString();
            }
            output.append(name);
            if (value instanceof String) {
                output.append(": \"");
                String text = (String) value;
                ArrayByteSequence byteString = ByteSequence.EMPTY;
                // Strings are encoded with Encodings.CHARSET and escaped as bytes, so they print
                // the same way as ByteSequence fields.
                output.append(TextEscaper.escapeBytes(new ArrayByteSequence(text.getBytes(Encodings.CHARSET))));
                output.append('\"');
            } else if (value instanceof ByteSequence) {
                output.append(": \"");
                output.append(TextEscaper.escapeBytes((ByteSequence) value));
                output.append('\"');
            } else if (value instanceof ItemHolder) {
                output.append(" {");
                // A nested message prints inside braces at indent + 2, and its closing brace lines
                // up with the field name.
                appendMessage((ItemHolder) value, output, indent + 2);
                output.append("\n");
                appendIndent(indent, output);
                output.append("}");
            } else if (value instanceof Map.Entry) {
                output.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry) value;
                // A map entry becomes a block with "key" and "value" subfields, each printed
                // recursively.
                appendField(output, indent + 2, "key", entry.getKey());
                appendField(output, indent + 2, "value", entry.getValue());
                output.append("\n");
                appendIndent(indent, output);
                output.append("}");
            } else {
                // Any other value is appended via its string form, so numbers, booleans and enums
                // print unquoted.
                output.append(": ");
                output.append(value);
            }
        }
    }

    /** Prints the fields found through the message's getters (skipping default
     *  values when there is no has-method), then its unknown fields. */
    public static void appendMessage(ItemHolder message, StringBuilder output, int indent) {
        // Setters are tracked by name only; a scalar getter is printed only when a matching setX
        // exists.
        Set<String> setters = new HashSet<>();
        HashMap<String, Method> has = new HashMap<>();
        // A TreeMap keeps getters sorted by name, so fields print in alphabetical getter order
        // whatever order reflection returns.
        TreeMap<String, Method> getters = new TreeMap<>();
        // getDeclaredMethods covers only methods declared on the message's own class, not
        // inherited ones.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) {
                if (method.getName().length() >= 3) {
                    if (method.getName().startsWith("set")) {
                        setters.add(method.getName());
                    } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                        if (method.getName().startsWith("has")) {
                            has.put(method.getName(), method);
                        } else if (method.getName().startsWith("get")) {
                            getters.put(method.getName(), method);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String name = entry.getKey().substring(3);
            // List path: a name ending in List, other than "List" itself or one ending in
            // OrBuilderList, whose getter returns List. For example, getItemsList prints each
            // element under "items".
            if (!(!name.endsWith("List") || name.endsWith("OrBuilderList") || name.equals("List"))) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(output, indent, name.substring(0, name.length() - 4), ItemHolder.invokeGetter(getter, message));
                    continue;
                }
            }
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method getter2 = entry.getValue();
                // Map path: a public, non-deprecated getter such as getTagsMap returning Map
                // prints each entry under "tags".
                if (getter2 != null && getter2.getReturnType().equals(Map.class) && !getter2.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter2.getModifiers())) {
                    appendField(output, indent, name.substring(0, name.length() - 3), ItemHolder.invokeGetter(getter2, message));
                    continue;
                }
            }
            // A getXBytes is skipped when getX also exists, so a text field is not printed a
            // second time as bytes.
            if (setters.contains("set".concat(name)) && (!name.endsWith("Bytes") || !getters.containsKey("get".concat(name.substring(0, name.length() - 5))))) {
                Method getter3 = entry.getValue();
                Method hasser = has.get("has".concat(name));
                if (getter3 != null) {
                    Object value = ItemHolder.invokeGetter(getter3, message);
                    boolean hasValue;
                    // Without a has-method, only non-default values print: false, 0, "", empty
                    // bytes, the default instance and enum ordinal 0 count as defaults. A Long or
                    // any other type reaches the last branch and is always printed.
                    if (hasser == null) {
                        boolean isDefault;
                        if (value instanceof Boolean) {
                            isDefault = !((Boolean) value).booleanValue();
                        } else if (value instanceof Integer) {
                            isDefault = ((Integer) value).intValue() == 0;
                        } else if (value instanceof Float) {
                            // Raw bits are compared, so only +0.0 counts as default; -0.0 and NaN
                            // are printed.
                            isDefault = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                        } else if (value instanceof Double) {
                            isDefault = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0;
                        } else if (value instanceof String) {
                            isDefault = value.equals("");
                        } else if (value instanceof ByteSequence) {
                            isDefault = value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            isDefault = value == ((ProtoMessage) value).defaultInstance();
                        } else {
                            isDefault = value instanceof Enum && ((Enum) value).ordinal() == 0;
                        }
                        hasValue = !isDefault;
                    } else {
                        // When a has-method exists, its result alone decides presence, even if the
                        // value equals a default.
                        hasValue = ((Boolean) ItemHolder.invokeGetter(hasser, message)).booleanValue();
                    }
                    if (hasValue) {
                        appendField(output, indent, name, value);
                    }
                }
            }
        }
        UnknownFields unknown = message.unknownFields;
        // With no unknown fields, only the reflected fields are printed.
        if (unknown != null) {
            for (int idx = 0; idx < unknown.count; idx++) {
                // The unsigned shift drops the low three bits of the tag; for example, tag 26
                // prints as field "3".
                appendField(output, indent, String.valueOf(unknown.tags[idx] >>> 3), unknown.values[idx]);
            }
        }
    }
}
