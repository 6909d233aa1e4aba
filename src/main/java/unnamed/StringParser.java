package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;

/**
 * Kind 10 reads a whole response as text; kind 12 asks a playback server for the account's status;
 * kind 7 passes each track group on unchanged. The static helpers throw the parsers' errors.
 */
public final class StringParser implements TextParser, JsonParser, KeyFunction {
    public final int kind;

    public StringParser(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void argumentError(String prefix, DrmKeyStatus value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    @Override
    public Object parse(InputStreamReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int n;
        while ((n = reader.read(buffer)) != -1) text.append(buffer, 0, n);
        return text.toString();
    }

    @Override
    public Object parse(Account credentials) throws JSONException {
        return AccountStatus.fetch(credentials);
    }

    @Override
    public Object apply(Object group) {
        return group;
    }
}
