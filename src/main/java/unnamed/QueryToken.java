package unnamed;

import java.util.ArrayList;

/** One normalized variant of a search query: the text, the text without spaces, and one group per word. */
public final class QueryToken {
    public final String text;
    public final String compact;
    public final ArrayList<String[]> alternatives = new ArrayList<>();

    public QueryToken(String text) {
        this.text = text;
        this.compact = text.replace(" ", "");
        for (String word : text.split(" ")) {
            if (!word.isEmpty()) alternatives.add(new String[]{word});
        }
    }
}
