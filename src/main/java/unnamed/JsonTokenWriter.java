/*
 * Streams compact JSON text to a Writer and tracks nesting on an int stack of scope codes, so it
 * writes commas, colons and brackets itself and rejects calls that would make invalid JSON. Each
 * value method first writes any pending member name through writeDeferredName, then calls
 * beforeValue to write the separator and advance the top scope, and only then writes its own text.
 * name only stores the name, which is written when the member's value arrives. close closes the
 * writer, then throws if scopes are still open or no top-level value was written.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Map;

/**
 * Writes compact JSON to out (Gson-like). stack holds one scope code per open level: 1 empty array,
 * 2 non-empty array, 3 empty object, 4 name written, 5 non-empty object, 6 empty document,
 * 7 non-empty document, 8 closed.
 */
public final class JsonTokenWriter implements Closeable {
    public final Writer out;
    /**
     * Starts with 32 slots and doubles in push when full; stackSize counts the live entries, and 0
     * means closed.
     */
    public int[] stack = new int[32];
    public int stackSize;
    /**
     * A member name waiting for its value; it is non-null only between name() and the next value
     * or begin call.
     */
    public String deferredName;

    public JsonTokenWriter(Writer out) {
        this.out = out;
        // The document scope (6) sits at the bottom of the stack, and the first value turns it
        // into 7.
        push(6);
    }

    private void push(int scope) {
        // Example: when all 32 slots are used, the 33rd push copies the stack into a 64-slot
        // array.
        if (stackSize == stack.length) stack = Arrays.copyOf(stack, stackSize * 2);
        stack[stackSize++] = scope;
    }

    private int peek() {
        if (stackSize == 0) throw new IllegalStateException("JsonWriter is closed.");
        return stack[stackSize - 1];
    }

    public JsonTokenWriter beginObject() throws IOException {
        writeDeferredName();
        beforeValue();
        push(3);
        out.write('{');
        return this;
    }

    public JsonTokenWriter endObject() throws IOException {
        return closeScope(3, 5, '}');
    }

    public JsonTokenWriter beginArray() throws IOException {
        writeDeferredName();
        beforeValue();
        push(1);
        out.write('[');
        return this;
    }

    public JsonTokenWriter endArray() throws IOException {
        return closeScope(1, 2, ']');
    }

    public JsonTokenWriter closeScope(int empty, int nonempty, char closeBracket) throws IOException {
        int context = peek();
        // Accepting both codes lets {} and [] close while still empty, while a mismatched call
        // such as endArray inside an object fails here.
        if (context != nonempty && context != empty) throw new IllegalStateException("Nesting problem.");
        if (deferredName != null) throw new IllegalStateException("Dangling name: " + deferredName);
        // The parent scope is not rewritten here, because beforeValue already advanced it when
        // this container opened.
        stackSize--;
        out.write(closeBracket);
        return this;
    }

    public JsonTokenWriter name(String name) {
        if (name == null) throw new NullPointerException("name == null");
        // A second name before a value, or a name after close, is rejected; whether the scope can
        // hold a name is only checked when the name is written.
        if (deferredName != null || stackSize == 0) throw new IllegalStateException();
        deferredName = name;
        return this;
    }

    public void writeDeferredName() throws IOException {
        if (deferredName != null) {
            int context = peek();
            // A non-empty object (5) needs a comma before the next member and an empty one (3)
            // needs none; any other scope cannot hold names.
            if (context == 5) {
                out.write(',');
            } else if (context != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            // Marks that a name is out, so beforeValue writes the colon and moves the scope to 5.
            stack[stackSize - 1] = 4;
            string(deferredName);
            deferredName = null;
        }
    }

    public void beforeValue() throws IOException {
        // Example: in [1,2] the first value turns scope 1 into 2 with no comma, and the second
        // value sees 2 and writes the comma.
        switch (peek()) {
            case 7:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case 6:
                stack[stackSize - 1] = 7;
                break;
            case 1:
                stack[stackSize - 1] = 2;
                break;
            case 2:
                out.write(',');
                break;
            case 4:
                out.write(':');
                stack[stackSize - 1] = 5;
                break;
            // Scopes 3 and 5 land here, so a value inside an object without a name is an error.
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public JsonTokenWriter value(String value) throws IOException {
        // A null string is written as the JSON literal null.
        if (value == null) return nullValue();
        writeDeferredName();
        beforeValue();
        string(value);
        return this;
    }

    public JsonTokenWriter value(long value) throws IOException {
        writeDeferredName();
        beforeValue();
        out.write(Long.toString(value));
        return this;
    }

    public JsonTokenWriter nullValue() throws IOException {
        writeDeferredName();
        beforeValue();
        out.write("null");
        return this;
    }

    /** Writes a whole tree. */
    public JsonTokenWriter value(JsonElement element) throws IOException {
        // Recurses depth-first, writing object members as name/value pairs in the map's iteration
        // order and list items in order.
        if (element instanceof JsonObject) {
            beginObject();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).members.entrySet()) {
                name(e.getKey());
                value(e.getValue());
            }
            return endObject();
        }
        if (element instanceof TypedValueList) {
            beginArray();
            for (JsonElement e : ((TypedValueList) element).items) value(e);
            return endArray();
        }
        if (element instanceof JsonPrimitive) {
            Object v = ((JsonPrimitive) element).value;
            // Strings take the escaping path, and other primitives are written bare with toString.
            if (v instanceof String) return value((String) v);
            writeDeferredName();
            beforeValue();
            // JSON has no literal for NaN or infinity, so such Doubles are rejected.
            if (v instanceof Double && (((Double) v).isNaN() || ((Double) v).isInfinite())) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + v);
            }
            out.write(v.toString());
            return this;
        }
        // Anything that is not an object, list or primitive, including null, is written as null.
        return nullValue();
    }

    private void string(String value) throws IOException {
        out.write('"');
        // last marks the start of the run not yet written, so plain characters go out in slices
        // rather than one at a time.
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c < 0x20) {
                switch (c) {
                    case '\t': replacement = "\\t"; break;
                    case '\b': replacement = "\\b"; break;
                    case '\n': replacement = "\\n"; break;
                    case '\r': replacement = "\\r"; break;
                    case '\f': replacement = "\\f"; break;
                    // The format pads the code to four hex digits, so character 0x1f becomes a
                    // six-character escape ending in 001f.
                    default: replacement = String.format("\\u%04x", (int) c);
                }
            } else if (c == '"') {
                replacement = "\\\"";
            } else if (c == '\\') {
                replacement = "\\\\";
            } else if (c == '\u2028' || c == '\u2029') {
                replacement = c == '\u2028' ? "\\u2028" : "\\u2029";
            } else {
                continue;
            }
            // Example: for the text a"b, the slice a is written when i is 1, then the escaped
            // quote, and last becomes 2, so the trailing b is written after the loop.
            if (last < i) out.write(value, last, i - last);
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) out.write(value, last, length - last);
        out.write('"');
    }

    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // The writer is closed before the check, so an incomplete document still releases it.
        out.close();
        int size = stackSize;
        // Example: closing after beginObject alone leaves size 2 and fails, and closing before any
        // value leaves the single scope at 6 and fails.
        if (size > 1 || size == 1 && stack[0] != 7) throw new IOException("Incomplete document");
        // After this, peek throws, so any further write fails.
        stackSize = 0;
    }
}
