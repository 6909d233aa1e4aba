/*
 * Collects IndexTable objects keyed by their first key and concatenates them into one table. Mode
 * 1 keeps the map access-ordered and any other mode keeps insertion order. merge walks the tables
 * in that map order, so the combined arrays follow it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryAccumulator {
    public final LinkedHashMap entries;

    public EntryAccumulator(int mode) {
        switch (mode) {
            default:
                entries = new LinkedHashMap();
                break;
            case 1:
                // access-ordered: reads move an entry to the end
                entries = new LinkedHashMap(0, 0.75f, true);
                break;
        }
    }

    /** Adds the table under its first key, unless that key is already present. */
    public final void add(IndexTable entry) {
        long[] keys = entry.keys;
        // Tables with no keys are ignored. A later table whose first key is already stored is
        // dropped, so the first one added wins.
        if (keys.length > 0) {
            Long firstKey = keys[0];
            Map map = this.entries;
            if (!map.containsKey(firstKey)) {
                map.put(entry.keys[0], entry);
            }
        }
    }

    /** Concatenates all stored tables, in map order, into a single one. */
    public final IndexTable merge() {
        Collection<IndexTable> values = this.entries.values();
        ArrayList sizesList = new ArrayList();
        ArrayList offsetsList = new ArrayList();
        ArrayList durationsList = new ArrayList();
        ArrayList keysList = new ArrayList();
        for (IndexTable table : values) {
            sizesList.add(table.sizes);
            offsetsList.add(table.offsets);
            durationsList.add(table.durations);
            keysList.add(table.keys);
        }
        int[][] sizeArrays = (int[][]) sizesList.toArray(new int[sizesList.size()][]);
        // Lengths are summed as a long so the int check below can detect overflow before anything
        // is allocated.
        long sum = 0;
        for (int[] sizeArray : sizeArrays) {
            sum += sizeArray.length;
        }
        int total = (int) sum;
        Assertions.checkArgument(sum == ((long) total), "the total number of elements (%s) in the arrays must fit in an int", sum);
        int[] sizes = new int[total];
        // position advances by each copied length. For example, tables with 3 and 2 sizes fill
        // indexes 0-2 and then 3-4.
        int position = 0;
        for (int[] sizeArray : sizeArrays) {
            System.arraycopy(sizeArray, 0, sizes, position, sizeArray.length);
            position += sizeArray.length;
        }
        // The other three arrays are joined the same way, so each table's entries stay aligned
        // with its sizes.
        long[] offsets = ConfigStore.concat((long[][]) offsetsList.toArray(new long[offsetsList.size()][]));
        long[] durations = ConfigStore.concat((long[][]) durationsList.toArray(new long[durationsList.size()][]));
        long[] keys = ConfigStore.concat((long[][]) keysList.toArray(new long[keysList.size()][]));
        return new IndexTable(sizes, offsets, durations, keys);
    }
}
