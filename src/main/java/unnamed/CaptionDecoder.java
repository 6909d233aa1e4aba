/*
 * Builds caption text into styled lines. Characters collect in buffer, and each style or color
 * change either closes a span over the text written since a recorded start offset or records a new
 * start. A newline turns the buffer into a finished SpannableString, applies every still-open run
 * up to its end, appends it to lines, and reopens those runs at offset 0 of the next line.
 * resetState, run by the constructor, clears all text and sets each start offset to -1, the marker
 * for no open run.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionDecoder {

    /**
     * Finished lines, oldest first; appendChar removes from the front to keep the count below both
     * maxLines and 15.
     */
    public final ArrayList<SpannableString> lines = new ArrayList<>();
    public final SpannableStringBuilder buffer = new SpannableStringBuilder();

    /**
     * Each start is the buffer offset where the current foreground, background, italic or
     * underline run began, or -1 when none is open; fgColor and bgColor hold the colors of the
     * open runs.
     */
    public int fgColor, bgColor, fgStart, bgStart;
    public int row, column, indent, tabOffset, maxLines, italicStart, underlineStart;
    public int pacRow, pacCol, rowCount, penColor, lineCount;
    public boolean rollUp, italicOn, flashing;

    /**
     * By argbColor's mapping, DEFAULT_FG is opaque white, DEFAULT_BG is opaque black, and
     * DEFAULT_TRANSP is black with alpha 0.
     */
    public static final int DEFAULT_FG = argbColor(2, 2, 2, 0);
    public static final int DEFAULT_BG = argbColor(0, 0, 0, 0);
    private static final int DEFAULT_TRANSP = argbColor(0, 0, 0, 3);

    public static final int[] ITALIC_FLAGS = new int[]{0, 0, 0, 0, 0, 2, 0};
    public static final int[] UNDERLINE_FLAGS = new int[]{0, 0, 0, 0, 0, 0, 2};
    public static final int[] COLOR_CODES = new int[]{3, 3, 3, 3, 3, 3, 1};
    public static final int[] FG_COLORS = new int[]{
        DEFAULT_BG, DEFAULT_BG, DEFAULT_BG, DEFAULT_BG, DEFAULT_BG, DEFAULT_TRANSP, DEFAULT_TRANSP};
    public static final int[] BG_COLORS = new int[]{
        DEFAULT_BG, DEFAULT_TRANSP, DEFAULT_BG, DEFAULT_BG, DEFAULT_TRANSP, DEFAULT_BG, DEFAULT_BG};
    public static final int[] ROW_INDEX = new int[]{0, 0, 0, 0, 0, 3, 3};
    public static final int[] STYLE_INDEX = new int[]{0, 1, 2, 3, 4, 3, 4};
    public static final boolean[] FLASH_FLAGS = new boolean[]{
        false, false, false, true, true, true, false};

    public CaptionDecoder() {
        resetState();
    }

    // Each channel and the opacity are codes from 0 to 3.
    public static int argbColor(int red, int green, int blue, int alpha) {
        IndexChecks.checkElementIndex(red, 4);
        IndexChecks.checkElementIndex(green, 4);
        IndexChecks.checkElementIndex(blue, 4);
        IndexChecks.checkElementIndex(alpha, 4);
        // Opacity codes 0 and 1 give 255, 2 gives 127 and 3 gives 0; a channel code of 2 or 3
        // gives 255, and 0 or 1 gives 0.
        int a = (alpha == 0 || alpha == 1) ? 255 : (alpha == 2 ? 127 : (alpha == 3 ? 0 : 255));
        int r = red > 1 ? 255 : 0;
        int g = green > 1 ? 255 : 0;
        int b = blue > 1 ? 255 : 0;
        return Color.argb(a, r, g, b);
    }

    public final void appendChar(char c) {
        if (c == '\n') {
            SpannableString line = buildLine();
            lines.add(line);
            buffer.clear();
            // Runs still open carry onto the new line, so their starts move to offset 0 of the
            // emptied buffer.
            if (italicStart != -1) {
                italicStart = 0;
            }
            if (underlineStart != -1) {
                underlineStart = 0;
            }
            if (fgStart != -1) {
                fgStart = 0;
            }
            if (bgStart != -1) {
                bgStart = 0;
            }
            // The check runs after the add, so with maxLines 15 a fifteenth line makes the oldest
            // one drop, leaving 14.
            while (lines.size() >= maxLines || lines.size() >= 15) {
                lines.remove(0);
            }
            lineCount = lines.size();
        } else {
            buffer.append(c);
        }
    }

    /**
     * Copies the buffer, whose closed runs already carry spans, and adds a span from each open
     * run's start to the end; italicStart 3 on a 7-character buffer italicizes characters 3 to 6.
     * An empty buffer gets no added spans.
     */
    public final SpannableString buildLine() {
        SpannableStringBuilder result = new SpannableStringBuilder(buffer);
        int length = result.length();
        if (length > 0) {
            if (italicStart != -1) {
                result.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underlineStart != -1) {
                result.setSpan(new UnderlineSpan(), underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fgStart != -1) {
                result.setSpan(new ForegroundColorSpan(fgColor), fgStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bgStart != -1) {
                result.setSpan(new BackgroundColorSpan(bgColor), bgStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(result);
    }

    /**
     * Empties lines and buffer, so any partial line is lost, and marks every run closed with -1.
     */
    public final void resetState() {
        lines.clear();
        buffer.clear();
        fgStart = -1;
        bgStart = -1;
        italicStart = -1;
        underlineStart = -1;
        lineCount = 0;
        rollUp = false;
        flashing = false;
        rowCount = 4;
        italicOn = false;
        pacCol = 0;
        pacRow = 0;
        row = 0;
        column = 0;
        indent = 0;
        maxLines = 15;
        tabOffset = 0;
        penColor = DEFAULT_BG;
        fgColor = DEFAULT_FG;
        bgColor = DEFAULT_BG;
    }

    /**
     * Each flag is compared with whether its run is open: an open run switched off becomes a span
     * on buffer up to its current length, and a closed run switched on starts at that length.
     * Italic on at length 5 and off at length 9 spans characters 5 to 8.
     */
    public final void updateStyles(boolean italic, boolean underline) {
        if (italicStart != -1) {
            if (!italic) {
                buffer.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                italicStart = -1;
            }
        } else if (italic) {
            italicStart = buffer.length();
        }

        if (underlineStart != -1) {
            if (!underline) {
                buffer.setSpan(new UnderlineSpan(), underlineStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                underlineStart = -1;
            }
        } else if (underline) {
            underlineStart = buffer.length();
        }
    }

    /**
     * A changed color first closes the open run as a span; a non-default color then starts a run
     * at the buffer's length, while the default leaves it closed. A red run open from 2, then
     * DEFAULT_FG at length 6, spans red over 2 to 5.
     */
    public final void updateColors(int fg, int bg) {
        if (fgStart != -1 && fgColor != fg) {
            buffer.setSpan(new ForegroundColorSpan(fgColor), fgStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fgStart = -1;
        }
        if (fg != DEFAULT_FG) {
            fgStart = buffer.length();
            fgColor = fg;
        }

        if (bgStart != -1 && bgColor != bg) {
            buffer.setSpan(new BackgroundColorSpan(bgColor), bgStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bgStart = -1;
        }
        if (bg != DEFAULT_BG) {
            bgStart = buffer.length();
            bgColor = bg;
        }
    }
}
