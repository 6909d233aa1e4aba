/*
 * Lazily splits a character sequence into trimmed string tokens, either at each single character a
 * matcher accepts (matchMode 0) or at every occurrence of a fixed separator string (any other
 * mode). hasNext runs lookahead at most once per token and caches the result in nextToken. next
 * hands that token out and resets state, so the following hasNext searches again from searchStart.
 * searchStart is -1 once the input is used up. A limit caps the token count by folding the rest of
 * the input into the last token.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringSplitIterator implements Iterator {

    /**
     * Offset where the next separator search begins, or -1 when no tokens remain.
     */
    public int searchStart;

    public String nextToken;

    public final SplitStrategy splitter;

    public final int matchMode;

    /**
     * 2 means no token is cached yet, 1 means one is cached, 3 means the input is exhausted, and 4
     * is held while lookahead runs.
     */
    public int state;

    public final CharFormatter trimmer;

    public final CharSequence input;

    /**
     * Tokens still allowed before the rest of the input becomes one final token; a start of zero
     * or below never reaches 1, so it never caps.
     */
    public int limit;

    public StringSplitIterator(SplitStrategy splitter, StoreCallback config, CharSequence input, int matchMode) {
        int i;
        this.matchMode = matchMode;
        this.splitter = splitter;
        this.state = 2;
        this.searchStart = 0;

        this.trimmer = (CharFormatter) config.payload;
        i = config.number;
        this.limit = i;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        // State 4 survives only if lookahead threw, so a failed search makes every later call fail
        // here.
        Checks.checkState(this.state != 4);
        switch (ResourceIds.ordinal(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                this.state = 4;
                this.lookahead();
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Marks the cached token as consumed so the next hasNext computes a fresh one.
        this.state = 2;
        String result = this.nextToken;
        this.nextToken = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void lookahead() {
        int start = this.searchStart;
        String keep;
        while (true) {
            int offset = this.searchStart;
            if (offset == -1) {
                this.state = 3;
                keep = null;
                break;
            }
            int separatorPosition;
            switch (this.matchMode) {
                case 0: {
                    CharMatcherSingle matcherSingle =
                            (CharMatcherSingle) ((MatcherSplitStrategy) this.splitter).matcher;
                    CharSequence input = this.input;
                    int length = input.length();
                    // offset may equal length after a trailing separator, which yields an empty
                    // final token: "a," in mode 0 gives "a" then "".
                    Checks.checkPositionIndex(offset, length);
                    separatorPosition = -1;
                    for (int i = offset; i < length; i++) {
                        if (matcherSingle.matches(input.charAt(i))) {
                            separatorPosition = i;
                            break;
                        }
                    }
                    break;
                }
                default: {
                    String separator = ((DrmKeyStatus) this.splitter).separator;
                    int separatorLength = separator.length();
                    // A separator longer than the input makes this negative, so no candidate is
                    // tried and the whole remainder becomes one token.
                    int lastCandidate = this.input.length() - separatorLength;
                    separatorPosition = -1;
                    candidates:
                    for (int candidate = offset; candidate <= lastCandidate; candidate++) {
                        for (int i = 0; i < separatorLength; i++) {
                            if (this.input.charAt(i + candidate) != separator.charAt(i)) {
                                continue candidates;
                            }
                        }
                        separatorPosition = candidate;
                        break;
                    }
                    break;
                }
            }
            int end;
            if (separatorPosition == -1) {
                end = this.input.length();
                this.searchStart = -1;
            } else {
                switch (this.matchMode) {
                    case 0:
                        this.searchStart = separatorPosition + 1;
                        break;
                    default:
                        this.searchStart = ((DrmKeyStatus) this.splitter).separator.length() + separatorPosition;
                        break;
                }
                end = separatorPosition;
            }

            // An empty match: step past it and search again from the same token start.
            if (this.searchStart == start) {
                this.searchStart = start + 1;
                if (this.searchStart > this.input.length()) {
                    this.searchStart = -1;
                }
                continue;
            }

            // The trimmer strips matching characters from both ends, and a token made only of them
            // becomes empty.
            while (start < end && this.trimmer.matches(this.input.charAt(start))) {
                start++;
            }
            while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                end--;
            }
            // At the last allowed token the separator just found is ignored: with limit 2, "a,b,c"
            // gives "a", then "b,c" with only its trailing end trimmed again.
            if (this.limit == 1) {

                end = this.input.length();
                this.searchStart = -1;
                while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.limit--;
            }
            keep = this.input.subSequence(start, end).toString();
            break;
        }
        this.nextToken = keep;
    }
}
