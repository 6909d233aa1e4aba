package unnamed;

import java.util.Map;

/** Maps an entry to one with the same key and its value passed through the transformer. */
public final class EntryMapper implements KeyFunction {
    public final int kind;
    public final RecentlyPlayedStore transformer;

    public EntryMapper(int kind, RecentlyPlayedStore transformer) {
        this.kind = kind;
        this.transformer = transformer;
    }

    @Override
    public Object apply(Object input) {
        Map.Entry entry = (Map.Entry) input;
        return new KeyValueEntry(entry.getKey(), transformer.transformEntry(entry.getKey(), entry.getValue()));
    }
}
