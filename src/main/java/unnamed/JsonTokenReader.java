package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;

/**
 * Reads JSON tokens from a character stream (Gson-like). peeked caches the next token: 0 none,
 * 1 '{', 2 '}', 3 '[', 4 ']', 5 true, 6 false, 7 null, 8 single-quoted, 9 double-quoted,
 * 10 unquoted, 11 buffered in peekedString, 12..14 the same three kinds of name, 15 a long held in
 * peekedLong, 16 a number of peekedNumberLength chars at buffer[pos], 17 end of input.
 * stack holds the scopes with the writer's codes (1..8).
 */
public final class JsonTokenReader implements Closeable {
    private final Reader in;
    /**
     * The window of unread input is buffer[pos..limit); fillBuffer slides these chars to index 0
     * before it reads more.
     */
    public final char[] buffer = new char[1024];
    public int pos;
    public int limit;
    /**
     * lineNumber counts the newlines seen, and lineStart is the buffer index just after the latest
     * one, so pos - lineStart gives the column.
     */
    private int lineNumber;
    private int lineStart;
    public int peeked;
    /**
     * peekedLong holds the value for code 15, peekedNumberLength the length for code 16 (whose
     * text stays in buffer until consumed), and peekedString the text for code 11.
     */
    public long peekedLong;
    public int peekedNumberLength;
    public String peekedString;
    /**
     * Scope codes by depth, as doPeek reads them: 1 array before its first value, 2 array after
     * one, 3 object before its first name, 4 name read and ':' pending, 5 object after a value, 6
     * document before its value, 7 document after it, 8 closed.
     */
    public int[] stack = new int[32];
    public int stackSize;
    /**
     * pathNames and pathIndices share stack's depth indexing and give getPath the member name or
     * element index at each level.
     */
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    public JsonTokenReader(Reader in) {
        this.in = in;
        // Depth 0 is the document scope, so every reader starts out expecting one top-level value.
        stack[stackSize++] = 6;
    }

    /** Parses one JSON text into a tree. */
    public static JsonElement parse(String json) throws ContentParseException {
        JsonTokenReader r = new JsonTokenReader(new StringReader(json));
        JsonElement element = r.readElement();
        // After one value the document scope is 7, so doPeek returns 17 only when nothing but
        // whitespace follows; input such as '{} x' gives code 10 here and fails.
        if (r.doPeek() != 17) throw r.syntaxError("Did not consume the entire document.");
        return element;
    }

    public JsonElement readElement() throws ContentParseException {
        // Reuses a token already peeked, for example by hasNext, instead of scanning again.
        int p = peeked == 0 ? doPeek() : peeked;
        switch (p) {
            case 1: {
                JsonObject object = new JsonObject();
                beginObject();
                while (hasNext()) {
                    String name = nextName();
                    // Recursion handles nested values; a repeated name replaces the earlier value,
                    // which keeps its first position in the LinkedHashMap.
                    object.members.put(name, readElement());
                }
                endObject();
                return object;
            }
            case 3: {
                TypedValueList array = new TypedValueList();
                beginArray();
                while (hasNext()) array.items.add(readElement());
                endArray();
                return array;
            }
            case 5:
            case 6:
                // peekKeyword already moved pos past the keyword, so only the cache and the index
                // need updating.
                peeked = 0;
                pathIndices[stackSize - 1]++;
                return new JsonPrimitive(p == 5);
            case 7:
                peeked = 0;
                pathIndices[stackSize - 1]++;
                return JsonElement.NULL;
            case 15:
            case 16: {
                // Code 15 text comes from peekedLong and parses back exactly; code 16 text such as
                // '1.5' or '99999999999999999999' fails Long.parseLong and becomes a Double (1.5,
                // 1.0E20).
                String text = nextString();
                if (p == 15) return new JsonPrimitive(Long.parseLong(text));
                try {
                    return new JsonPrimitive(Long.parseLong(text));
                } catch (NumberFormatException e) {
                    return new JsonPrimitive(Double.parseDouble(text));
                }
            }
            case 8:
            case 9:
            case 10:
            case 11:
                // Strings, unquoted literals and buffered text all stay text, so the unquoted word
                // abc becomes the string "abc".
                return new JsonPrimitive(nextString());
            default:
                // Reached on '}', ']', end of input or a name code where a value belongs.
                throw syntaxError("Expected a value");
        }
    }

    private void push(int scope) {
        // When the stack is full, all three per-depth arrays double together so that their indices
        // keep matching, e.g. 32 to 64 on the 33rd level.
        if (stackSize == stack.length) {
            int n = stackSize * 2;
            stack = Arrays.copyOf(stack, n);
            pathIndices = Arrays.copyOf(pathIndices, n);
            pathNames = Arrays.copyOf(pathNames, n);
        }
        stack[stackSize++] = scope;
    }

    private void expect(int token, String what) throws ContentParseException {
        int p = peeked == 0 ? doPeek() : peeked;
        // A mismatch is the caller's error and throws IllegalStateException with the token's name,
        // line, column and path, not ContentParseException.
        if (p != token) throw new IllegalStateException("Expected " + what + " but was " + describe(p) + locationString());
    }

    public void beginArray() throws ContentParseException {
        expect(3, "BEGIN_ARRAY");
        push(1);
        // A new array counts its elements from 0.
        pathIndices[stackSize - 1] = 0;
        peeked = 0;
    }

    public void endArray() throws ContentParseException {
        expect(4, "END_ARRAY");
        // Popping the scope and bumping the parent's index counts the whole array as one value
        // there.
        stackSize--;
        pathIndices[stackSize - 1]++;
        peeked = 0;
    }

    public void beginObject() throws ContentParseException {
        expect(1, "BEGIN_OBJECT");
        push(3);
        peeked = 0;
    }

    public void endObject() throws ContentParseException {
        expect(2, "END_OBJECT");
        stackSize--;
        // Clears the popped level's name so that a later scope at this depth does not show it in
        // getPath.
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
        peeked = 0;
    }

    public boolean hasNext() throws ContentParseException {
        int p = peeked == 0 ? doPeek() : peeked;
        // False at a closing bracket or at end of input; any other token, a name included, means
        // there is more to read.
        return p != 2 && p != 4 && p != 17;
    }

    public int doPeek() throws ContentParseException {
        // Decides what may come next from the innermost scope, updating that scope before it
        // reads.
        int peekStack = stack[stackSize - 1];
        if (peekStack == 1) {
            // First array element: no comma is expected, and scope 2 then demands one before each
            // later element.
            stack[stackSize - 1] = 2;
        } else if (peekStack == 2) {
            // After an element the next char must be ']' or ','; the comma is consumed and the
            // value scan below follows.
            int c = nextNonWhitespace(true);
            if (c == ']') return peeked = 4;
            if (c != ',') throw syntaxError("Unterminated array");
        } else if (peekStack == 3 || peekStack == 5) {
            // Object side: the scope becomes 4 (name pending) and the next non-space char picks
            // how the name is quoted; '}' ends the object only when no comma was just consumed, so
            // '{"a":1,}' fails with "Expected name".
            stack[stackSize - 1] = 4;
            if (peekStack == 5) {
                int c = nextNonWhitespace(true);
                if (c == '}') return peeked = 2;
                if (c != ',') throw syntaxError("Unterminated object");
            }
            int c = nextNonWhitespace(true);
            if (c == '"') return peeked = 13;
            if (c == '\'') return peeked = 12;
            if (c == '}' && peekStack != 5) return peeked = 2;
            // For an unquoted name the char is put back, so that nextUnquotedValue reads it as
            // part of the name.
            pos--;
            if (isLiteral((char) c)) return peeked = 14;
            throw syntaxError("Expected name");
        } else if (peekStack == 4) {
            // With the name read the colon must follow, and then the member's value is scanned
            // like any other; scope 5 then expects ',' or '}'.
            stack[stackSize - 1] = 5;
            if (nextNonWhitespace(true) != ':') throw syntaxError("Expected ':'");
        } else if (peekStack == 6) {
            // The top-level value is taken once; scope 7 marks that it has been read.
            stack[stackSize - 1] = 7;
        } else if (peekStack == 7) {
            // After the top-level value, end of input is code 17; any other char is put back and
            // scanned as a further value for parse to reject.
            if (nextNonWhitespace(false) == -1) return peeked = 17;
            pos--;
        } else if (peekStack == 8) {
            throw new IllegalStateException("JsonReader is closed");
        }
        // Value scan: brackets and quotes are classified by one char, and ']' is accepted only in
        // scope 1, meaning right after '[' (an empty array).
        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                if (peekStack == 1) return peeked = 4;
                throw syntaxError("Unexpected value");
            case '\'':
                return peeked = 8;
            case '"':
                return peeked = 9;
            case '[':
                return peeked = 3;
            case '{':
                return peeked = 1;
            default:
                // Any other char is put back for the keyword, number and literal checks, which are
                // tried in that order.
                pos--;
        }
        int result = peekKeyword();
        if (result != 0) return result;
        result = peekNumber();
        if (result != 0) return result;
        if (!isLiteral(buffer[pos])) throw syntaxError("Expected value");
        return peeked = 10;
    }

    /**
     * Matches true, false or null in any letter case, returning codes 5, 6 or 7; pos moves past
     * the word only when a non-literal char or end of input follows it, so 'nullable' returns 0
     * and is later read as an unquoted literal.
     */
    private int peekKeyword() throws ContentParseException {
        String[] words = {"true", "false", "null"};
        for (int k = 0; k < 3; k++) {
            String word = words[k];
            int length = word.length();
            // Too little input is left for this word, so the next word is tried.
            if (pos + length > limit && !fillBuffer(length)) continue;
            if (!new String(buffer, pos, length).equalsIgnoreCase(word)) continue;
            if ((pos + length < limit || fillBuffer(length + 1)) && isLiteral(buffer[pos + length])) return 0;
            pos += length;
            return peeked = 5 + k;
        }
        return 0;
    }

    /**
     * Collects the run of digit, sign, point and exponent chars, refilling as needed; a literal
     * char inside the run (e.g. '12ab') or a run that fills the whole buffer returns 0, so the
     * text is then read as an unquoted literal.
     */
    private int peekNumber() throws ContentParseException {
        int i = 0;
        while (true) {
            if (pos + i == limit) {
                if (i == buffer.length) return 0;
                if (!fillBuffer(i + 1)) break;
            }
            char c = buffer[pos + i];
            if ((c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.' || c == 'e' || c == 'E') {
                i++;
            } else if (isLiteral(c)) {
                return 0;
            } else {
                break;
            }
        }
        if (i == 0) return 0;
        String text = new String(buffer, pos, i);
        // The run must match the JSON number grammar: '01', '1.' and '+1' fail here and fall back
        // to an unquoted literal.
        if (!text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][-+]?[0-9]+)?")) return 0;
        // Integers that fit in a long are parsed and consumed now (code 15); '-0' and integers
        // beyond the long range keep their text in the buffer as code 16, with pos left at the
        // number's start.
        if (text.matches("-?(0|[1-9][0-9]*)") && !text.equals("-0")) {
            try {
                peekedLong = Long.parseLong(text);
                pos += i;
                return peeked = 15;
            } catch (NumberFormatException ignored) {
                // too large for a long: kept as number text
            }
        }
        peekedNumberLength = i;
        return peeked = 16;
    }

    /**
     * Chars that end an unquoted name or value: JSON punctuation, whitespace, and '/', '\', ';',
     * '#' and '='; any other char can be part of one.
     */
    private static boolean isLiteral(char c) {
        switch (c) {
            case '/': case '\\': case ';': case '#': case '=':
            case '{': case '}': case '[': case ']': case ':': case ',':
            case ' ': case '\t': case '\f': case '\r': case '\n':
                return false;
            default:
                return true;
        }
    }

    public String nextName() throws ContentParseException {
        // Only the name codes 12 to 14 are accepted; the name is recorded at the current depth for
        // getPath and, unlike a value, does not bump pathIndices.
        int p = peeked == 0 ? doPeek() : peeked;
        String result;
        if (p == 14) {
            result = nextUnquotedValue();
        } else if (p == 12 || p == 13) {
            result = nextQuotedValue(p == 12 ? '\'' : '"');
        } else {
            throw new IllegalStateException("Expected a name but was " + describe(p) + locationString());
        }
        peeked = 0;
        pathNames[stackSize - 1] = result;
        return result;
    }

    /**
     * Returns a scalar token as text: a number gives its literal text, taken from peekedLong for
     * code 15 or straight from the buffer for code 16, while true, false and null throw.
     */
    public String nextString() throws ContentParseException {
        int p = peeked == 0 ? doPeek() : peeked;
        String result;
        if (p == 10) {
            result = nextUnquotedValue();
        } else if (p == 8 || p == 9) {
            result = nextQuotedValue(p == 8 ? '\'' : '"');
        } else if (p == 11) {
            result = peekedString;
            peekedString = null;
        } else if (p == 15) {
            result = Long.toString(peekedLong);
        } else if (p == 16) {
            result = new String(buffer, pos, peekedNumberLength);
            pos += peekedNumberLength;
        } else {
            throw new IllegalStateException("Expected a string but was " + describe(p) + locationString());
        }
        peeked = 0;
        pathIndices[stackSize - 1]++;
        return result;
    }

    /**
     * A long (code 15) must fit in an int, so 3000000000 throws NumberFormatException; other
     * numbers and strings go through peekedString, where a quoted '42' parses directly and '1.0'
     * fails Integer.parseInt and is checked as a double below.
     */
    public int nextInt() throws ContentParseException {
        int p = peeked == 0 ? doPeek() : peeked;
        if (p == 15) {
            int result = (int) peekedLong;
            if (peekedLong != result) throw new NumberFormatException("Expected an int but was " + peekedLong + locationString());
            peeked = 0;
            pathIndices[stackSize - 1]++;
            return result;
        }
        if (p == 16) {
            peekedString = new String(buffer, pos, peekedNumberLength);
            pos += peekedNumberLength;
        } else if (p == 8 || p == 9 || p == 10) {
            peekedString = p == 10 ? nextUnquotedValue() : nextQuotedValue(p == 8 ? '\'' : '"');
            try {
                int result = Integer.parseInt(peekedString);
                peeked = 0;
                pathIndices[stackSize - 1]++;
                return result;
            } catch (NumberFormatException ignored) {
                // parsed as a double below
            }
        } else {
            throw new IllegalStateException("Expected an int but was " + describe(p) + locationString());
        }
        // Code 11 keeps the text buffered in peekedString, so if the double check throws, the
        // token stays unread and nextString can still take it.
        peeked = 11;
        double asDouble = Double.parseDouble(peekedString);
        int result = (int) asDouble;
        // Only whole values pass: 1.0 gives 1, while 1.5 casts to 1 and throws.
        if (result != asDouble) throw new NumberFormatException("Expected an int but was " + peekedString + locationString());
        peekedString = null;
        peeked = 0;
        pathIndices[stackSize - 1]++;
        return result;
    }

    /**
     * Reads up to the closing quote, with pos just past the opening one. When there is no escape
     * and the whole string sits in the buffer, it returns a slice of buffer directly. Otherwise a
     * builder collects the text before each escape and before each refill, because fillBuffer
     * moves the unread chars to index 0.
     */
    public String nextQuotedValue(char quote) throws ContentParseException {
        StringBuilder builder = null;
        while (true) {
            int p = pos;
            int start = p;
            while (p < limit) {
                char c = buffer[p++];
                if (c == quote) {
                    pos = p;
                    if (builder == null) return new String(buffer, start, p - start - 1);
                    builder.append(buffer, start, p - start - 1);
                    return builder.toString();
                } else if (c == '\\') {
                    pos = p;
                    if (builder == null) builder = new StringBuilder();
                    builder.append(buffer, start, p - start - 1);
                    // readEscapeCharacter moves pos past the escape, so scanning resumes from
                    // there.
                    builder.append(readEscapeCharacter());
                    p = pos;
                    start = p;
                } else if (c == '\n') {
                    lineNumber++;
                    lineStart = p;
                }
            }
            // The quote is not found yet: the scanned text is saved because the refill discards
            // consumed chars, and scanning continues in the new window.
            if (builder == null) builder = new StringBuilder();
            builder.append(buffer, start, p - start);
            pos = p;
            if (!fillBuffer(1)) throw syntaxError("Unterminated string");
        }
    }

    private char readEscapeCharacter() throws ContentParseException {
        if (pos == limit && !fillBuffer(1)) throw syntaxError("Unterminated escape sequence");
        char escaped = buffer[pos++];
        switch (escaped) {
            case 'u':
                if (pos + 4 > limit && !fillBuffer(4)) throw syntaxError("Unterminated escape sequence");
                try {
                    char result = (char) Integer.parseInt(new String(buffer, pos, 4), 16);
                    pos += 4;
                    return result;
                } catch (NumberFormatException e) {
                    throw syntaxError("Malformed Unicode escape");
                }
            case 't': return '\t';
            case 'b': return '\b';
            case 'n': return '\n';
            case 'r': return '\r';
            case 'f': return '\f';
            case '\n':
                lineNumber++;
                lineStart = pos;
                return escaped;
            case '\'': case '"': case '\\': case '/':
                return escaped;
            default:
                throw syntaxError("Invalid escape sequence");
        }
    }

    /**
     * Appends literal chars until a punctuation or whitespace char or the end of input, across
     * refills when needed.
     */
    public String nextUnquotedValue() throws ContentParseException {
        StringBuilder builder = new StringBuilder();
        while (true) {
            if (pos == limit && !fillBuffer(1)) break;
            char c = buffer[pos];
            if (!isLiteral(c)) break;
            builder.append(c);
            pos++;
        }
        return builder.toString();
    }

    /**
     * Skips one whole value, nested containers included: count rises on '[' or '{' and falls on
     * ']' or '}', and the loop stops once it is back at 0, e.g. [1,[2]] pushes twice and pops
     * twice. Names, strings, unquoted text and code 16 numbers are read past and dropped, while
     * keywords and longs were consumed while peeking, so clearing peeked suffices.
     */
    public void skipValue() throws ContentParseException {
        int count = 0;
        do {
            int p = peeked == 0 ? doPeek() : peeked;
            if (p == 3) {
                push(1);
                count++;
            } else if (p == 1) {
                push(3);
                count++;
            } else if (p == 4 || p == 2) {
                stackSize--;
                count--;
            } else if (p == 14 || p == 10) {
                nextUnquotedValue();
            } else if (p == 8 || p == 12) {
                nextQuotedValue('\'');
            } else if (p == 9 || p == 13) {
                nextQuotedValue('"');
            } else if (p == 16) {
                pos += peekedNumberLength;
            } else if (p == 17) {
                throw new IllegalStateException("Expected a value but was END_DOCUMENT" + locationString());
            }
            peeked = 0;
        } while (count != 0);
        // The skipped value counts as one element, and the current level's name is set to the text
        // null for getPath.
        pathIndices[stackSize - 1]++;
        pathNames[stackSize - 1] = "null";
    }

    /**
     * Moves the unread chars to index 0, then reads until at least minimum chars are available,
     * and returns false at end of input, keeping what was read. Example: pos 1000 and limit 1024
     * move 24 chars to 0..23, and lineStart shifts by the same 1000 so that columns stay right. An
     * IOException becomes a ContentParseException.
     */
    private boolean fillBuffer(int minimum) throws ContentParseException {
        lineStart -= pos;
        if (limit != pos) {
            limit -= pos;
            System.arraycopy(buffer, pos, buffer, 0, limit);
        } else {
            limit = 0;
        }
        pos = 0;
        try {
            int total;
            while ((total = in.read(buffer, limit, buffer.length - limit)) != -1) {
                limit += total;
                if (limit >= minimum) return true;
            }
        } catch (IOException e) {
            throw new ContentParseException(e.toString());
        }
        return false;
    }

    /**
     * Skips spaces, tabs, carriage returns and newlines (counting lines) and returns the next char
     * with pos past it; at end of input it either throws or returns -1, which only the
     * document-end check in doPeek asks for.
     */
    private int nextNonWhitespace(boolean throwOnEof) throws ContentParseException {
        while (true) {
            if (pos == limit && !fillBuffer(1)) {
                if (throwOnEof) throw syntaxError("End of input");
                return -1;
            }
            char c = buffer[pos++];
            if (c == '\n') {
                lineNumber++;
                lineStart = pos;
            } else if (c != ' ' && c != '\r' && c != '\t') {
                return c;
            }
        }
    }

    /**
     * Token names for messages, indexed by the peeked codes 0 to 17.
     */
    private static String describe(int p) {
        String[] names = {"NONE", "BEGIN_OBJECT", "END_OBJECT", "BEGIN_ARRAY", "END_ARRAY", "BOOLEAN", "BOOLEAN", "NULL",
                "STRING", "STRING", "STRING", "STRING", "NAME", "NAME", "NAME", "NUMBER", "NUMBER", "END_DOCUMENT"};
        return names[p];
    }

    public String locationString() {
        // Line and column are 1-based; pos - lineStart counts the chars since the last newline.
        return " at line " + (lineNumber + 1) + " column " + (pos - lineStart + 1) + " path " + getPath();
    }

    /**
     * Builds a path such as $.a[1] from depth 1 upward, skipping the document scope: array levels
     * show the index of the element being read, object levels the last name read. In {"a":[1,2]},
     * when reading 2, depth 1 holds the name a and depth 2 the index 1.
     */
    public String getPath() {
        StringBuilder result = new StringBuilder("$");
        for (int i = 1; i < stackSize; i++) {
            if (stack[i] == 1 || stack[i] == 2) {
                result.append('[').append(pathIndices[i]).append(']');
            } else if (stack[i] >= 3 && stack[i] <= 5) {
                result.append('.');
                if (pathNames[i] != null) result.append(pathNames[i]);
            }
        }
        return result.toString();
    }

    public ContentParseException syntaxError(String message) {
        return new ContentParseException(message + locationString());
    }

    /**
     * Drops the cached token and leaves a single scope, 8, so that any later doPeek throws
     * IllegalStateException; then it closes the reader.
     */
    @Override
    public void close() throws IOException {
        peeked = 0;
        stack[0] = 8;
        stackSize = 1;
        in.close();
    }
}
