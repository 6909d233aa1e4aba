/*
 * Turns a raw user query into a SearchQuery and scores candidate names against it. parse
 * normalizes the text and splits it into words. From these it builds up to three distinct
 * variants: the normalized text, a compact form with NAME_MAP phrases and spelled-out letter runs
 * collapsed, and a form with words replaced through REVERSE_NAME_MAP. Each variant becomes a
 * QueryToken. matchScore normalizes the candidate through a shared static cache and keeps the
 * lowest score across tokens. Only when no token matches and DeckConfig.current.fuzzyEnabled is
 * set does it fall back to word-level Levenshtein checks. The static tables are filled by static
 * initializers before any method can run.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Parsed, pre-normalized search query. Built once per user query and matched
 * against many candidate names.
 *
 *   - AR/EN/numeric normalization, diacritic strip
 *   - AR \u2194 EN transliteration via NAME_MAP + REVERSE_NAME_MAP
 *   - Letter-spelling collapse (spelled-out letter names joined into one word)
 *   - Per-token alternative groups, optional fuzzy (Levenshtein) tolerance
 */
public final class SearchQuery {
    /**
     * Maps number words to digit strings.
     */
    public static final java.util.HashMap<String, String> NUMBER_WORDS = new java.util.HashMap<>();
    /**
     * Command and filler words.
     */
    public static final java.util.HashSet<String> STOP_WORDS = new java.util.HashSet<>();


    static {
        String[][] pairs = {
            {"zero","0"},{"one","1"},{"two","2"},{"three","3"},{"four","4"},
            {"five","5"},{"six","6"},{"seven","7"},{"eight","8"},{"nine","9"},
            {"ten","10"},
            {"\u0635\u0641\u0631","0"},{"\u0648\u0627\u062d\u062f","1"},
            {"\u0627\u062b\u0646\u064a\u0646","2"},{"\u0627\u062b\u0646\u0627\u0646","2"},
            {"\u062b\u0644\u0627\u062b\u0647","3"},{"\u0627\u0631\u0628\u0639\u0647","4"},
            {"\u062e\u0645\u0633\u0647","5"},{"\u0633\u062a\u0647","6"},
            {"\u0633\u0628\u0639\u0647","7"},{"\u062b\u0645\u0627\u0646\u064a\u0647","8"},
            {"\u062a\u0633\u0639\u0647","9"},{"\u0639\u0634\u0631\u0647","10"},
        };
        for (String[] p : pairs) NUMBER_WORDS.put(p[0], p[1]);

        String[] stops = {"play","watch","open","find","search","show","channel","the","movie","film","series","tv","a","an","all",
            "\u0634\u063a\u0644","\u0634\u063a\u0644\u064a","\u0627\u0641\u062a\u062d","\u0627\u0628\u062d\u062b","\u0639\u0646",
            "\u0627\u0639\u0631\u0636","\u0642\u0646\u0627\u0647","\u0641\u064a\u0644\u0645","\u0645\u0633\u0644\u0633\u0644"};
        for (String s : stops) STOP_WORDS.add(s);
    }


    /**
     * Size cap for NORMALIZE_CACHE. Reaching it clears the whole cache rather than evicting single
     * entries.
     */
    private static final int NORMALIZE_CACHE_MAX = 80_000;
    /**
     * Keyed by raw candidate text and shared by every query. matchScore reads and writes it only
     * inside a block synchronized on the map itself.
     */
    public static final java.util.HashMap<String, String> NORMALIZE_CACHE = new java.util.HashMap<>();

    // Phonetic AR\u2192EN letter spelling map for letter-by-letter compare.
    public static final java.util.HashMap<String, String> LETTER_MAP = new java.util.HashMap<>();



    static {
        // Several keys share a value, so different spellings map to the same letter, as with "h"
        // and "k".
        String[][] pairs = {
            {"\u0627\u064a\u0647","a"},{"\u0628\u064a","b"},{"\u0633\u064a","c"},{"\u062f\u064a","d"},
            {"\u0627\u064a","i"},{"\u0627\u0641","f"},{"\u062c\u064a","g"},{"\u0627\u062a\u0634","h"},
            {"\u0627\u0634","h"},{"\u0627\u064a\u062a\u0634","h"},{"\u062c\u0627\u064a","j"},
            {"\u0643\u064a","k"},{"\u0643\u0627\u064a","k"},{"\u0627\u0644","l"},{"\u0627\u0645","m"},
            {"\u0627\u0646","n"},{"\u0627\u0648","o"},{"\u0643\u064a\u0648","q"},{"\u0627\u0631","r"},
            {"\u0627\u0633","s"},{"\u062a\u064a","t"},{"\u064a\u0648","u"},{"\u0641\u064a","v"},
            {"\u062f\u0628\u0644\u064a\u0648","w"},{"\u0627\u0643\u0633","x"},{"\u0648\u0627\u064a","y"},
            {"\u0632\u062f","z"}
        };
        for (String[] p : pairs) LETTER_MAP.put(p[0], p[1]);
    }

    // Cross-language name map (AR\u2192EN).
    public static final java.util.HashMap<String, String> NAME_MAP = new java.util.HashMap<>();



    public static final java.util.HashMap<String, String> REVERSE_NAME_MAP = new java.util.HashMap<>();



    static {
        // Some keys contain a space. parse finds these by joining up to three consecutive words
        // with single spaces before the lookup.
        String[][] pairs = {
            {"\u0627\u0644\u062c\u0632\u064a\u0631\u0647","jazeera"},{"\u0627\u0644\u0639\u0631\u0628\u064a\u0647","arabiya"},
            {"\u0631\u0648\u062a\u0627\u0646\u0627","rotana"},{"\u0627\u0644\u062d\u062f\u062b","hadath"},
            {"\u0633\u0643\u0627\u064a","sky"},{"\u0646\u064a\u0648\u0632","news"},
            {"\u0633\u0628\u0648\u0631\u062a","sport"},{"\u0633\u0628\u0648\u0631\u062a\u0633","sports"},
            {"\u0628\u064a \u0627\u0646","bein"},{"\u0628\u064a\u0646","bein"},
            {"\u0634\u0627\u0647\u062f","shahid"},{"\u0646\u062a\u0641\u0644\u064a\u0643\u0633","netflix"},
            {"\u0627\u0644\u0643\u0627\u0633","alkass"},{"\u062f\u0628\u064a","dubai"},
            {"\u0627\u0628\u0648\u0638\u0628\u064a","abu dhabi"},{"\u0627\u0628\u0648 \u0638\u0628\u064a","abu dhabi"},
            {"\u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0647","saudi"},{"\u0627\u0644\u0627\u062e\u0628\u0627\u0631\u064a\u0647","ekhbariya"},
            {"\u0631\u0648\u0633\u064a\u0627 \u0627\u0644\u064a\u0648\u0645","rt"},{"\u0641\u0631\u0627\u0646\u0633","france"},
            {"\u0646\u0627\u0634\u0648\u0646\u0627\u0644 \u062c\u064a\u0648\u063a\u0631\u0627\u0641\u064a\u0643","national geographic"},
            {"\u0646\u0627\u0634\u064a\u0648\u0646\u0627\u0644 \u062c\u064a\u0648\u063a\u0631\u0627\u0641\u064a\u0643","national geographic"},
            {"\u062f\u064a\u0633\u0643\u0641\u0631\u064a","discovery"},{"\u0643\u0631\u062a\u0648\u0646 \u0646\u062a\u0648\u0631\u0643","cartoon network"},
            {"\u0633\u0628\u064a\u0633\u062a\u0648\u0646","spacetoon"},{"\u0633\u0628\u064a\u0633 \u062a\u0648\u0646","spacetoon"},
            {"\u0627\u0644\u0634\u0631\u0642","asharq"},{"\u0627\u0644\u0642\u0627\u0647\u0631\u0647","cairo"},
            {"\u0627\u0644\u0646\u0647\u0627\u0631","nahar"},{"\u0627\u0644\u062d\u064a\u0627\u0647","hayah"},
            {"\u062f\u0631\u064a\u0645","dream"},{"\u0627\u0643\u0634\u0646","action"},
            {"\u062f\u0631\u0627\u0645\u0627","drama"},{"\u0633\u064a\u0646\u0645\u0627","cinema"},
            {"\u0627\u0641\u0644\u0627\u0645","aflam"},{"\u0643\u064a\u062f\u0632","kids"},
            {"\u0645\u0627\u0643\u0633","max"},{"\u0628\u0648\u0644\u064a\u0648\u0648\u062f","bollywood"},
            {"\u0645\u0635\u0631","masr"},{"\u0627\u0644\u0639\u0631\u0627\u0642","iraq"},
            {"\u0644\u0627\u064a\u0641","live"},{"\u0641\u0648\u0631 \u0643\u064a","4k"},
            {"\u0633\u062a\u0627\u0631\u0632","stars"},{"\u0641\u0648\u0643\u0633","fox"},
            {"\u062f\u064a\u0632\u0646\u064a","disney"},{"\u0627\u0648\u0631\u0628\u062a","orbit"},
            {"\u0627\u0645\u0627\u0632\u0648\u0646","amazon"},{"\u0627\u0644\u0642\u0631\u0627\u0646","quran"},
            {"\u0627\u0644\u0645\u062c\u062f","almajd"},{"\u0643\u0648\u0645\u064a\u062f\u064a","comedy"},
            {"\u0641\u0627\u0645\u064a\u0644\u064a","family"},{"\u0628\u0644\u0633","plus"},{"\u0648\u0627\u0646","one"},
        };
        for (String[] p : pairs) {
            NAME_MAP.put(p[0], p[1]);
            // Only single-word English values are reversed, and the first key listed wins. "bein"
            // and "spacetoon" each appear twice, so only their first key is kept, while "abu
            // dhabi" is never reversed.
            if (!p[1].contains(" ") && !REVERSE_NAME_MAP.containsKey(p[1])) REVERSE_NAME_MAP.put(p[1], p[0]);
        }
    }

    public final String normalized;
    public final ArrayList<QueryToken> tokens; // empty if no usable tokens

    public SearchQuery(String normalized, ArrayList<QueryToken> tokens) {
        this.normalized = normalized;
        this.tokens = tokens;
    }

    /**
     * Lowercases with Locale.ROOT, then folds the listed Arabic character variants and digit
     * forms. Letters and digits are kept, and each run of other characters becomes one space.
     * lastSpace starts true so no leading space is emitted, and a trailing one is trimmed below.
     * For example, "  Sky--News! " becomes "sky news".
     */
    public static String normalize(String raw) {
        if (raw == null) return "";
        String t = raw.toLowerCase(java.util.Locale.ROOT);
        StringBuilder b = new StringBuilder(t.length());
        boolean lastSpace = true;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            // Strip diacritics (Arabic tashkeel + tatweel)
            if (c >= '\u064B' && c <= '\u0652' || c == '\u0670' || c == '\u0640') continue;
            // Unify alef variants
            if (c=='\u0623' || c=='\u0625' || c=='\u0622' || c=='\u0671') c = '\u0627';
            // Unify hamza carriers
            if (c=='\u0624') c='\u0648'; else if (c=='\u0626') c='\u064A';
            // Unify yeh and teh marbuta
            if (c=='\u0649') c='\u064A'; else if (c=='\u0629') c='\u0647';
            // Arabic-Indic digits -> ASCII
            if (c>='\u0660' && c<='\u0669') c = (char)('0' + (c-'\u0660'));
            else if (c>='\u06F0' && c<='\u06F9') c = (char)('0' + (c-'\u06F0'));
            if (Character.isLetterOrDigit(c)) { b.append(c); lastSpace=false; }
            else if (!lastSpace) { b.append(' '); lastSpace=true; }
        }
        int n = b.length(); if (n>0 && b.charAt(n-1)==' ') b.setLength(n-1);
        return b.toString();
    }

    public static SearchQuery parse(String raw) {
        String norm = normalize(raw);
        ArrayList<QueryToken> out = new ArrayList<>();

        // Tokenize
        ArrayList<String> words = new ArrayList<>();
        // Because normalize leaves exactly one space between words and none at the ends, split("
        // ") here yields no empty words.
        if (!norm.isEmpty())
            for (String w : norm.split(" ")) {
                words.add(w);
            }

        // Compact form: greedy NAME_MAP phrase lookup (up to 3 tokens), else
        // merge runs of 2+ spelled-out letter names from LETTER_MAP.
        StringBuilder compactBuilder = new StringBuilder();
        ArrayList<String> phraseParts = new ArrayList<>();
        if (!words.isEmpty()) {
            ArrayList<String> collapsed = new ArrayList<>();
            int w = 0;
            while (w < words.size()) {
                String match = null;
                // Longest-phrase check (greedy 3-1 tokens)
                int remaining = words.size() - w;
                // Greedy longest match: tries a three-word phrase first, then two words, then one.
                // If words w and w+1 form a NAME_MAP key, span 3 misses, span 2 hits and w
                // advances by 2.
                int maxSpan = Math.min(3, remaining);
                for (int span = maxSpan; span >= 1 && match == null; span--) {
                    StringBuilder kb = new StringBuilder(words.get(w));
                    for (int j = w+1; j < w+span; j++) { kb.append(' '); kb.append(words.get(j)); }
                    match = NAME_MAP.get(kb.toString());
                    if (match != null) {
                        collapsed.add(match);
                        w += span;
                        break;
                    }
                }
                if (match != null) continue;
                // Spelling sequence: merge 2+ consecutive spelled-letter tokens.
                int spell = 0;
                StringBuilder sb = new StringBuilder();
                // Collects the longest run of consecutive letter-name words, starting at w, that
                // the phrase check did not match.
                while (w+spell < words.size() && LETTER_MAP.containsKey(words.get(w+spell))) {
                    sb.append(LETTER_MAP.get(words.get(w+spell))); spell++;
                }
                // Only a run of two or more is merged. Two words mapping to "b" and "c" become
                // "bc", but a lone letter-name word is kept unchanged.
                if (spell >= 2) { collapsed.add(sb.toString()); w += spell; }
                else { collapsed.add(words.get(w)); w++; }
            }
            words = collapsed;
            for (int i=0;i<words.size();i++) { if (i>0) compactBuilder.append(' '); compactBuilder.append(words.get(i)); }
        }
        String compact = compactBuilder.toString();

        // EN\u2192AR transliteration variant
        if (!norm.isEmpty()) {
            // Transliteration starts from the original normalized words, not the collapsed ones.
            // Each word with a REVERSE_NAME_MAP entry is replaced by that entry.
            String[] orig = norm.split(" ");
            String[] transformed = orig.clone();
            for (int i=0;i<transformed.length;i++) {
                String mapped = REVERSE_NAME_MAP.get(transformed[i]);
                if (mapped != null) transformed[i] = mapped;
            }
            StringBuilder sb = new StringBuilder();
            if (transformed.length>0) sb.append(transformed[0]);
            for (int i=1;i<transformed.length;i++) { sb.append(' '); sb.append(transformed[i]); }
            phraseParts.add(sb.toString());
        }

        // Build token list (original then compact then phrase variants)
        java.util.HashSet<String> seen = new java.util.HashSet<>();
        // Variants are added in the order norm, compact, transliterated. The seen set drops empty
        // and repeated strings, so tokens holds zero to three entries. A query with no map hits
        // yields a single token, because all three variants equal norm.
        String[] variations = { norm, compact, phraseParts.isEmpty()? "" : phraseParts.get(0) };
        for (String v : variations) {
            if (v.isEmpty() || !seen.add(v)) continue;
            out.add(new QueryToken(v));
        }

        return new SearchQuery(norm, out);
    }


    /**
     * Match score vs. candidate text. Lower = better.
     *   exact == 0, starts-with == 1, substring (also ignoring spaces) == 2,
     *   every alternative group present == 3, fuzzy == 4, no match == -1.
     */
    public final int matchScore(String candidateRaw) {
        // No usable tokens or a null candidate never matches.
        if (tokens.isEmpty() || candidateRaw == null) return -1;
        // Memoize normalize() per candidate string; the cache is reset once it grows too large.
        String n;
        synchronized (NORMALIZE_CACHE) {
            n = NORMALIZE_CACHE.get(candidateRaw);
            if (n == null) {
                if (NORMALIZE_CACHE.size() >= NORMALIZE_CACHE_MAX) NORMALIZE_CACHE.clear();
                n = normalize(candidateRaw);
                NORMALIZE_CACHE.put(candidateRaw, n);
            }
        }
        int best = -1;
        for (QueryToken t : tokens) {
            // Checks run from strongest to weakest, so each token gets its best applicable score.
            int s = -1;
            String compact = t.compact;
            if (n.equals(t.text)) s = 0;
            else if (n.startsWith(t.text)) s = 1;
            else if (n.contains(t.text)) s = 2;
            else if (compact.length()>=3 && n.replace(" ","").contains(compact)) s = 2;
            // Every alternative group needs at least one member contained in the candidate.
            if (s == -1) {
                boolean altMatched = true;
                for (String[] opts : t.alternatives) {
                    boolean any = false;
                    for (String o : opts) if (n.contains(o)) { any = true; break; }
                    if (!any) { altMatched = false; break; }
                }
                if (altMatched) s = 3;
            }
            // Keeps the minimum score across all tokens, since a lower score is better.
            if (s != -1 && (best == -1 || s < best)) best = s;
        }
        if (best != -1) return best;
        // Fuzzy matching is reached only when no token scored in the exact checks above.
        if (!DeckConfig.current.fuzzyEnabled) return -1;
        // Fuzzy: word-by-word Levenshtein (per alternative group)
        for (QueryToken token : tokens) {
            // Tokens without alternative groups cannot pass the fuzzy test and are skipped.
            if (token.alternatives.isEmpty()) continue;
            String[] candidateWords = n.split(" ");
            boolean ok = true;
            for (String[] opts : token.alternatives) {
                boolean any = false;
                for (String o : opts) {
                    for (String cw : candidateWords) {
                        if (cw.equals(o)) { any = true; break; }
                        // Options shorter than 3 characters must equal a candidate word exactly.
                        // Options of 4 or more characters also accept a candidate word that starts
                        // with them.
                        if (o.length()<3) continue;
                        if (o.length()>=4 && cw.startsWith(o)) { any = true; break; }
                        // Options up to 5 characters use the short distance limit and longer ones
                        // use the long limit. A length gap above the limit is skipped before
                        // levenshtein, because the distance can never be smaller than that gap.
                        int maxDist = o.length()<=5 ? DeckConfig.current.fuzzyMaxDistShort : DeckConfig.current.fuzzyMaxDistLong;
                        if (Math.abs(cw.length()-o.length()) > maxDist) continue;
                        if (levenshtein(o, cw) <= maxDist) { any = true; break; }
                    }
                    if (any) break;
                }
                if (!any) { ok = false; break; }
            }
            // Returns 4 for the first token whose every group has a close enough word.
            if (ok) return 4;
        }
        return -1;

    }

    /**
     * Edit distance using two rolling rows, taking O(|a|·|b|) time and O(|b|) space. For example,
     * "kitten" vs "sitting" gives 3.
     */
    private static int levenshtein(String a, String b) {
        int[] prev = new int[b.length()+1], curr = new int[b.length()+1];
        for (int j=0;j<=b.length();j++) prev[j]=j;
        for (int i=1;i<=a.length();i++) {
            curr[0]=i;
            for (int j=1;j<=b.length();j++) {
                int cost = a.charAt(i-1)==b.charAt(j-1)?0:1;
                curr[j] = Math.min(Math.min(curr[j-1]+1, prev[j]+1), prev[j-1]+cost);
            }
            // Swaps the rows instead of reallocating. After the final swap, prev holds the last
            // computed row, which is why the result is read from prev.
            int[] tmp=prev; prev=curr; curr=tmp;
        }
        return prev[b.length()];
    }
}
