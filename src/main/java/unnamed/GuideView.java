/*
 * Draws and drives a TV programme guide: a channel column on the left, a half-hour time header,
 * and program blocks laid out across a scrolling time window. Rows come from setRows, and each
 * row's programs live in programsByRow under the row's position; a row with no entry is drawn as
 * loading and triggers ChannelGuidePage.openProgramInfo. The selection is a row index plus, per
 * row, a program index in selectedIndexByRow, where -1 means the channel cell itself is focused.
 * D-pad handlers change that selection and then move windowStart so the chosen program is on
 * screen. OK presses are split into tap and hold by posting holdRunnable on key down and checking
 * keyHandled on key up.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Instances share the static logo cache, in-flight set, retry times and executor, so a logo
 * fetched for one guide is reused by the others.
 */
public final class GuideView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    /**
     * Both formatters are used from onDraw; SimpleDateFormat is not thread-safe, so they must stay
     * on the UI thread.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE MMM d", Locale.US);
    public final GestureDetector gestureDetector;
    /**
     * With the default sizeOf of 1, this holds up to 64 bitmaps keyed by logo URL.
     */
    public static final LruCache bitmapCache = new LruCache<>(64);
    /**
     * add() returns false for a URL already present, so this code queues at most one fetch per URL
     * at a time.
     */
    public static final Set loadingUrls = Collections.synchronizedSet(new HashSet());
    /**
     * Per-URL time in milliseconds, compared with System.currentTimeMillis() before retrying a
     * missing logo.
     */
    public static final ConcurrentHashMap loadTimes = new ConcurrentHashMap<>();
    public static final ExecutorService imageExecutor = Executors.newFixedThreadPool(2);
    public Set favoriteChannelIds = Collections.EMPTY_SET;

    /**
     * Positions in this list are the keys of both maps below, so replacing it must clear them.
     */
    public List rows = new ArrayList();

    /**
     * Row index to its program list: a missing key means not loaded, and an empty list means no
     * guide data. Drawing and index stepping treat list order as time order.
     */
    public final HashMap programsByRow = new HashMap();
    /**
     * Row index to chosen program index; -1 selects the channel cell, and a missing key falls back
     * to the program airing now.
     */
    public final HashMap selectedIndexByRow = new HashMap();

    /**
     * Epoch seconds at the left edge of the time area, normally a multiple of 1800.
     */
    public long windowStart;
    public int selectedRow;
    /**
     * Topmost row drawn; updateSelection keeps selectedRow within firstRow and the next
     * visibleRowCount() rows.
     */
    public int firstRow;
    public GuideListener listener;
    /**
     * Cleared on each OK press; if it is true when OK is released, the tap action is skipped and
     * the flag is cleared.
     */
    public boolean keyHandled;
    public float gestureX;
    public float gestureY;

    /**
     * Posted 600 ms after OK goes down and removed on key up, so it runs only if OK is held at
     * least that long.
     */
    public final TaskDispatcher2 holdRunnable = new TaskDispatcher2(7, this);

    public GuideView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setFilterBitmap(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureDetector = new GestureDetector(context, new GuideGestureListener(this));
        long nowSec = System.currentTimeMillis() / 1000L;
        // Floors now to its half hour, then goes back one more; at 10:47 this gives 10:00, so the
        // current half hour is the second column.
        windowStart = nowSec / 1800L * 1800L - 1800L;
    }

    /**
     * Per-row programs and selections are keyed by position, so both are dropped. A null list
     * becomes empty, and updateSelection then requests programs for row 0 if a listener is set.
     */
    public void setRows(List<ContentItem> channels) {
        rows = channels == null ? new ArrayList() : channels;
        programsByRow.clear();
        selectedIndexByRow.clear();
        selectedRow = 0;
        firstRow = 0;
        updateSelection();
        invalidate();
    }

    public void setFavoriteChannelIds(Set<Integer> ids) {
        // A null set becomes empty. There is no invalidate here, so hearts change on the next
        // redraw.
        favoriteChannelIds = ids == null ? Collections.EMPTY_SET : ids;
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Every layout helper depends on the view size, so nothing is drawn before layout.
        if (width == 0 || height == 0) {
            return;
        }
        paint.setColor(UiStyles.colorBackground);
        canvas.drawRect(0.0F, 0.0F, width, height, paint);
        // Epoch seconds shared by the live checks and the now-line below.
        long now = System.currentTimeMillis() / 1000L;

        float headerHeight = headerHeight();
        paint.setColor(UiStyles.colorSurfaceAlt);
        canvas.drawRect(0.0F, 0.0F, width, headerHeight, paint);
        paint.setColor(UiStyles.colorLight);
        paint.setTextSize(16.0F * density);
        paint.setFakeBoldText(true);
        Date windowDate = new Date(windowStart * 1000L);
        canvas.drawText(dayFormat.format(windowDate), 16.0F * density, headerHeight / 2.0F + 5.0F * density, paint);
        paint.setFakeBoldText(false);
        paint.setTextSize(14.0F * density);
        long t = windowStart;
        // One label per half hour, including the right edge: 150 visible minutes give 5, so the
        // loop draws 6 labels.
        int markers = visibleMinutes() / 30;
        for (int i = 0; i <= markers; i++) {
            float x = timeToX(t);
            paint.setColor(UiStyles.colorWarning);
            canvas.drawText(timeFormat.format(new Date(t * 1000L)), x + 6.0F * density, headerHeight / 2.0F + 5.0F * density, paint);
            paint.setColor(UiStyles.colorOverlayLight);
            paint.setStrokeWidth(1.0F);
            canvas.drawLine(x, headerHeight * 0.6F, x, headerHeight, paint);
            t += 1800L;
        }

        int visibleRows = visibleRowCount();
        for (int r = 0; r < visibleRows; r++) {
            int index = firstRow + r;
            if (index >= rows.size()) break;

            float y0 = headerHeight() + r * rowHeight();
            ContentItem channel = (ContentItem) rows.get(index);
            boolean selected = index == selectedRow;

            paint.setColor(selected ? UiStyles.colorFocus : UiStyles.colorPanel);
            canvas.drawRect(0.0F, y0, channelColumnWidth(), y0 + rowHeight(), paint);

            float channelTextLeft = 12.0F * density;
            String logoUrl = channel.imageUrl;
            if (logoUrl != null && !logoUrl.isEmpty()) {
                // With a logo, the title starts after the 60 dp logo box and its margin.
                channelTextLeft = 72.0F * density;
                Bitmap bitmap = (Bitmap) bitmapCache.get(logoUrl);
                if (bitmap == null) {
                    // Retry a failed logo load only after five minutes.
                    Long lastAttempt = (Long) loadTimes.get(logoUrl);
                    if ((lastAttempt == null || System.currentTimeMillis() - lastAttempt >= 300000L) && loadingUrls.add(logoUrl)) {
                        // The task gets only a weak reference to the view, so a queued fetch does
                        // not keep a detached view alive.
                        WeakReference reference = new WeakReference<>(this);
                        imageExecutor.execute(new DispatchTask(20, logoUrl, reference));
                    }
                }
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    float boxSize = 60.0F * density;
                    // Fits the logo in a 60 by 46 dp box and keeps its aspect ratio. At density 1,
                    // a 120 by 60 bitmap gives min(0.5, 0.77) = 0.5, so it is drawn 60 by 30,
                    // centred horizontally from 10 dp and vertically in the row.
                    float scale = Math.min(boxSize / bitmap.getWidth(), (46.0F * density) / bitmap.getHeight());
                    float drawWidth = bitmap.getWidth() * scale;
                    float drawHeight = bitmap.getHeight() * scale;
                    float logoX = 10.0F * density + (boxSize - drawWidth) / 2.0F;
                    float logoY = y0 + (rowHeight() - drawHeight) / 2.0F;
                    canvas.drawBitmap(bitmap, null, new RectF(logoX, logoY, logoX + drawWidth, logoY + drawHeight), paint);
                }
            }

            paint.setColor(UiStyles.colorLight);
            paint.setTextSize(15.0F * density);
            paint.setFakeBoldText(true);
            float titleWidth = channelColumnWidth() - channelTextLeft - 10.0F * density;
            // wrapText returns one or two lines. Two lines sit above and below the row centre; one
            // line sits on it.
            ArrayList lines = wrapText(channel.title, titleWidth);
            if (lines.size() > 1) {
                canvas.drawText((String) lines.get(0), channelTextLeft, y0 + rowHeight() / 2.0F - 3.0F * density, paint);
                canvas.drawText((String) lines.get(1), channelTextLeft, y0 + rowHeight() / 2.0F + 12.0F * density, paint);
            } else {
                canvas.drawText((String) lines.get(0), channelTextLeft, y0 + rowHeight() / 2.0F + 5.0F * density, paint);
            }
            paint.setFakeBoldText(false);
            if (favoriteChannelIds.contains(channel.id)) {
                paint.setColor(-495247);
                paint.setTextSize(14.0F * density);
                canvas.drawText("♥", channelColumnWidth() - 24.0F * density, y0 + rowHeight() - 9.0F * density, paint);
            }

            HashMap programsForChannel = programsByRow;
            // A negative index on a row whose list is present means the channel cell is focused,
            // so the cell is outlined instead of a program.
            if (selected && findCurrentIndex(index) < 0 && programsForChannel.get(index) != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5F * density);
                paint.setColor(UiStyles.colorStroke);
                RectF channelHint = new RectF(
                        3.0F * density,
                        y0 + 3.0F * density,
                        channelColumnWidth() - 3.0F * density,
                        y0 + rowHeight() - 3.0F * density
                );
                canvas.drawRoundRect(channelHint, 8.0F * density, 8.0F * density, paint);
                paint.setStyle(Paint.Style.FILL);
            }

            paint.setColor(UiStyles.colorOverlayLight);
            canvas.drawRect(0.0F, y0 + rowHeight() - 1.0F, width, y0 + rowHeight(), paint);

            List programs = (List) programsForChannel.get(index);
            // While the row's entry is absent, the request is repeated on every draw.
            if (programs == null) {
                drawMessage(canvas, channelColumnWidth() + 12.0F * density, y0, "Loading guide…", UiStyles.colorWarning);
                if (listener != null) {
                    ChannelGuidePage.openProgramInfo(((GuideActionListener) listener).controller, index);
                }
                continue;
            }
            if (programs.isEmpty()) {
                drawMessage(canvas, channelColumnWidth() + 12.0F * density, y0, "No guide data for this channel", UiStyles.colorWarning);
                continue;
            }

            // Only the selected row highlights a program.
            int currentIndex = selected ? findCurrentIndex(index) : -1;
            // End of the visible span in seconds; 120 visible minutes make it windowStart + 7200.
            long windowEnd = windowStart + visibleMinutes() * 60L;
            long lastEnd = Long.MIN_VALUE;
            for (int j = 0; j < programs.size(); j++) {
                Program program = (Program) programs.get(j);
                // Programs entirely outside the window are skipped.
                if (program.endTime <= windowStart || program.startTime >= windowEnd) {
                    continue;
                }
                // A program starting before the end of one already drawn in this row would overlap
                // it, so it is skipped.
                if (program.startTime < lastEnd) {
                    continue;
                }
                // Blocks are clipped to the time area, and slivers under 8 px are not drawn.
                float left = Math.max(timeToX(program.startTime), channelColumnWidth());
                float right = Math.min(timeToX(program.endTime), width);
                if (right - left < 8.0F) {
                    continue;
                }
                boolean live = program.isLive(now);
                boolean current = program.isCurrent(now);
                RectF box = new RectF(left + 2.0F, y0 + 6.0F * density, right - 2.0F, y0 + rowHeight() - 6.0F * density);
                paint.setColor(j == currentIndex ? UiStyles.colorFocus : UiStyles.colorPanel);
                canvas.drawRoundRect(box, 8.0F * density, 8.0F * density, paint);
                // Live programs get an extra tinted layer unless they are the focused one.
                if (live && j != currentIndex) {
                    paint.setColor(UiStyles.colorPrimarySubtle);
                    canvas.drawRoundRect(box, 8.0F * density, 8.0F * density, paint);
                }
                if (j == currentIndex) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.5F * density);
                    paint.setColor(UiStyles.colorStroke);
                    canvas.drawRoundRect(box, 8.0F * density, 8.0F * density, paint);
                    paint.setStyle(Paint.Style.FILL);
                }

                // Updated before the width check below, so a box drawn without text still blocks
                // overlapping programs.
                lastEnd = Math.max(lastEnd, program.endTime);

                paint.setColor(current ? UiStyles.colorSuccess : UiStyles.colorLight);
                paint.setTextSize(17.0F * density);
                float contentLeft = box.left + 10.0F * density;
                float contentWidth = box.width() - 18.0F * density;
                // Centres an 88 dp text block in the row; with the minimum 88 dp row height this
                // is 0.
                float contentTop = Math.max(0.0F, (rowHeight() - 88.0F * density) / 2.0F);
                // Boxes too narrow for text keep their background and outline but get no title or
                // times.
                if (contentWidth <= 30.0F) {
                    continue;
                }
                ArrayList titleLines = wrapText(program.title, contentWidth);
                canvas.drawText((String) titleLines.get(0), contentLeft, y0 + contentTop + 29.0F * density, paint);
                if (titleLines.size() > 1) {
                    canvas.drawText((String) titleLines.get(1), contentLeft, y0 + contentTop + 48.0F * density, paint);
                }
                paint.setColor(UiStyles.colorWarning);
                paint.setTextSize(13.5F * density);
                String meta = timeFormat.format(new Date(program.startTime * 1000L))
                        + " – "
                        + timeFormat.format(new Date(program.endTime * 1000L))
                        + (live ? "  •  LIVE" : "");
                canvas.drawText(ellipsize(meta, contentWidth), contentLeft, y0 + contentTop + 70.0F * density, paint);
            }
        }

        // The now-line is drawn only while now lies inside the window, and it stops at the last
        // drawn row.
        if (now >= windowStart && now <= windowStart + visibleMinutes() * 60L) {
            float x = timeToX(now);
            float top = headerHeight();
            float bottom = Math.min(height, top + visibleRows * rowHeight());
            paint.setColor(1508852804);
            paint.setStrokeWidth(2.0F * density);
            canvas.drawLine(x, headerHeight() * 0.55F, x, bottom, paint);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no rows, every key gets the default View handling.
        if (rows.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        HashMap programsForChannel = programsByRow;
        HashMap selectedIndexes = selectedIndexByRow;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // RIGHT from the channel cell enters the row one program before the one airing
                // now; if that is index 3, index 2 is selected, and index 0 stays 0.
                List rightPrograms = (List) programsForChannel.get(selectedRow);
                if (rightPrograms != null && !rightPrograms.isEmpty() && findCurrentIndex(selectedRow) < 0) {
                    int latestVisible = currentProgramIndex(rightPrograms);
                    if (latestVisible > 0) {
                        latestVisible--;
                    }
                    selectedIndexes.put(selectedRow, latestVisible);
                    alignWindowTo((Program) rightPrograms.get(latestVisible));
                    showHintIfNeeded();
                    invalidate();
                    return true;
                }
                // At the last program, or on a loaded row at its end, false lets the framework
                // move focus out of the view.
                if (canMoveSelection(1)) {
                    return false;
                }
                moveByPrograms(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Returning false at the top or bottom row lets focus leave the view.
                if (selectedRow > 0) {
                    selectedRow--;
                    updateSelection();
                    invalidate();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectedRow < rows.size() - 1) {
                    selectedRow++;
                    updateSelection();
                    invalidate();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                List leftPrograms = (List) programsForChannel.get(selectedRow);
                // On a loaded row, LEFT from index 0 or from the airing program returns to the
                // channel cell. Earlier or later programs step left one. If the channel cell is
                // already focused, false lets focus leave.
                if (leftPrograms != null && !leftPrograms.isEmpty()) {
                    int current = findCurrentIndex(selectedRow);
                    if (current >= 0) {
                        if (current <= 0) {
                            selectedIndexes.put(selectedRow, -1);
                            showHintIfNeeded();
                            invalidate();
                            return true;
                        }
                        if (current == currentProgramIndex(leftPrograms)) {
                            selectedIndexes.put(selectedRow, -1);
                            showHintIfNeeded();
                            invalidate();
                            return true;
                        }
                        moveByPrograms(-1);
                        return true;
                    }
                    return false;
                }
                // On an unloaded row, LEFT pans the window back half an hour until it reaches
                // getEarliestStart().
                if (canMoveSelection(-1)) {
                    return false;
                }
                moveByPrograms(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Auto-repeat while OK is held is consumed, so it does not restart the hold timer.
                if (event.getRepeatCount() > 0) {
                    return true;
                }
                keyHandled = false;
                removeCallbacks(holdRunnable);
                postDelayed(holdRunnable, 600L);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // BACK on any program other than the one airing now jumps back to the airing one
                // and is consumed; otherwise false leaves BACK to the default handling.
                List backPrograms = (List) programsForChannel.get(selectedRow);
                if (backPrograms != null && !backPrograms.isEmpty()) {
                    int current = findCurrentIndex(selectedRow);
                    int latestVisible = currentProgramIndex(backPrograms);
                    if (current >= 0 && current != latestVisible) {
                        selectedIndexes.put(selectedRow, latestVisible);
                        alignWindowTo((Program) backPrograms.get(latestVisible));
                        showHintIfNeeded();
                        invalidate();
                        return true;
                    }
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER
                && keyCode != KeyEvent.KEYCODE_ENTER
                && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return super.onKeyUp(keyCode, event);
        }
        // Cancelling here makes a release before 600 ms count as a tap.
        removeCallbacks(holdRunnable);
        if (rows.isEmpty()) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyHandled) {
            keyHandled = false;
            return true;
        }

        ContentItem channel = getSelectedChannel();
        // The channel cell, or a row without programs, opens the channel sheet; a focused program
        // opens its details instead. The key is consumed even with no listener.
        if (findCurrentIndex(selectedRow) < 0) {
            if (listener != null && channel != null) {
                ChannelGuidePage.showChannelSheet(((GuideActionListener) listener).controller, channel);
                return true;
            }
        } else {
            Program program = getSelectedProgram();
            if (listener != null && program != null && channel != null) {
                ((GuideActionListener) listener).buildProgramDetails(channel, program);
            }
        }
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Taking focus on touch down makes later key events reach this view.
            requestFocus();
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Moves the window only when the program's start is outside it. A start before the window
     * snaps to its own half hour. A start at or after the end lands on the half hour before it:
     * for a 10:00–12:00 window, a 12:40 start gives 12:00. The result is then clamped to
     * getEarliestStart().
     */
    public final void alignWindowTo(Program program) {
        if (program == null) return;
        long minStart = getEarliestStart();
        long windowEnd = windowStart + visibleMinutes() * 60L;

        if (program.startTime < windowStart) {
            windowStart = program.startTime / 1800L * 1800L;
        } else if (program.startTime >= windowEnd) {
            long aligned = program.startTime / 1800L * 1800L - 1800L;
            // Guards starts within the first half hour of the epoch, where subtracting 1800 would
            // go negative.
            if (aligned < 0L) {
                windowStart = program.startTime / 1800L * 1800L;
            } else {
                windowStart = aligned;
            }
        }
        if (windowStart < minStart) {
            windowStart = minStart;
        }
    }

    /**
     * On an unloaded row, each step pans the window 30 minutes, clamped at the earliest start. On
     * a loaded row it moves the program index, so +1 from the channel cell (-1) selects index 0.
     * Steps past either end are ignored.
     */
    public final void moveByPrograms(int step) {
        List programs = (List) programsByRow.get(selectedRow);
        if (programs == null || programs.isEmpty()) {
            windowStart += step * 1800L;
            if (windowStart < getEarliestStart()) {
                windowStart = getEarliestStart();
            }
            invalidate();
            return;
        }
        int currentIndex = findCurrentIndex(selectedRow);
        int nextIndex = currentIndex + step;
        if (nextIndex < 0 || nextIndex >= programs.size()) {
            return;
        }
        selectedIndexByRow.put(selectedRow, nextIndex);
        alignWindowTo((Program) programs.get(nextIndex));
        showHintIfNeeded();
        invalidate();
    }

    /**
     * A stored choice wins, including -1 for the channel cell; otherwise the airing program is
     * used, or -1 if the row has no programs.
     */
    public final int findCurrentIndex(int rowIndex) {
        Integer manual = (Integer) selectedIndexByRow.get(rowIndex);
        if (manual != null) {
            return manual;
        }
        List programs = (List) programsByRow.get(rowIndex);
        if (programs == null || programs.isEmpty()) {
            return -1;
        }
        return currentProgramIndex(programs);
    }

    /**
     * Returns the first program still running or upcoming. With ends at 10:00, 10:30 and 11:00 and
     * now at 10:15, it returns 1. If everything has ended it returns the last index, and -1 for an
     * empty list, which callers exclude.
     */
    public static int currentProgramIndex(List programs) {
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < programs.size(); i++) {
            if (((Program) programs.get(i)).endTime > now) {
                return i;
            }
        }
        return programs.size() - 1;
    }

    public final ContentItem getSelectedChannel() {
        if (rows.isEmpty()) {
            return null;
        }
        // Clamped so a stale selectedRow past the end still returns the last channel.
        return (ContentItem) rows.get(Math.min(selectedRow, rows.size() - 1));
    }

    public final Program getSelectedProgram() {
        List programs = (List) programsByRow.get(selectedRow);
        if (programs == null || programs.isEmpty()) {
            return null;
        }
        int index = findCurrentIndex(selectedRow);
        // The stored index may be -1 or beyond a replaced list, so it is bounds-checked.
        return index >= 0 && index < programs.size() ? (Program) programs.get(index) : null;
    }

    // True when the selection cannot move further in the given direction.
    public final boolean canMoveSelection(int delta) {
        List programs = (List) programsByRow.get(selectedRow);
        if (programs == null || programs.isEmpty()) {
            // Unloaded rows block only leftward movement, and only once the window is at the
            // earliest start; rightward panning is unbounded.
            return delta < 0 && windowStart <= getEarliestStart();
        }
        int index = findCurrentIndex(selectedRow);
        return delta < 0 ? index <= 0 : index >= programs.size() - 1;
    }

    /**
     * Finds the earliest start across every loaded row, floors it to a half hour and subtracts 30
     * minutes: 09:10 gives 08:30. With nothing loaded it matches the initial window, one half hour
     * before the current one.
     */
    public final long getEarliestStart() {
        long earliest = Long.MAX_VALUE;
        for (List programs : (Collection<List>) programsByRow.values()) {
            if (programs == null) continue;
            for (Program program : (List<Program>) programs) {
                earliest = Math.min(earliest, program.startTime);
            }
        }
        if (earliest == Long.MAX_VALUE) {
            earliest = System.currentTimeMillis() / 1000L / 1800L;
        } else {
            earliest /= 1800L;
        }
        return earliest * 1800L - 1800L;
    }

    public final void updateSelection() {
        if (rows.isEmpty()) return;

        // Requests programs for a newly selected row that has none yet.
        if (listener != null && !programsByRow.containsKey(selectedRow)) {
            ChannelGuidePage.openProgramInfo(((GuideActionListener) listener).controller, selectedRow);
        }

        int idx = findCurrentIndex(selectedRow);
        if (idx >= 0) {
            boolean adjusted = selectedIndexByRow.containsKey(selectedRow);

            // Storing the index makes the choice stick when the user returns to this row.
            selectedIndexByRow.put(selectedRow, idx);

            Program program = (Program) ((List) programsByRow.get(selectedRow)).get(idx);
            long now = System.currentTimeMillis() / 1000L;

            // If the row had no stored choice and its fallback program has already ended, meaning
            // every program is over, the window goes back to now instead of jumping into the past.
            if (!adjusted && program.endTime <= now) {
                windowStart = now / 1800L * 1800L - 1800L;
            } else {
                alignWindowTo(program);
            }
        }

        int vis = visibleRowCount();
        // Keeps the selection on screen: with 4 visible rows, firstRow 0 and selectedRow 4,
        // firstRow becomes 1.
        if (selectedRow < firstRow) {
            firstRow = selectedRow;
        } else if (selectedRow >= firstRow + vis) {
            firstRow = selectedRow - vis + 1;
        }

        showHintIfNeeded();
    }

    /**
     * The hold-OK tip is shown at most once per screen instance, and never after the preference
     * flag has been written.
     */
    public final void showHintIfNeeded() {
        if (listener == null || rows.isEmpty()) {
            return;
        }
        ContentItem channel = getSelectedChannel();
        Program program = getSelectedProgram();
        if (program == null) {
            List programs = (List) programsByRow.get(selectedRow);
            if (programs != null && !programs.isEmpty()) {
                program = (Program) programs.get(currentProgramIndex(programs));
            }
        }
        if (channel != null) {
            ChannelGuidePage screen = ((GuideActionListener) listener).controller;
            WorkspaceActivity activity = screen.activity;
            if (!screen.holdHintShown) {
                screen.holdHintShown = true;
                SharedPreferences preferences = activity.getSharedPreferences("ztv_ui_hints", 0);
                if (!preferences.getBoolean("guide_hold_ok_hint_seen", false)) {
                    PrefsUtil.putBoolean(preferences, "guide_hold_ok_hint_seen", true);
                    activity.showToast(AppLocale.isArabic
                            ? "\u062a\u0644\u0645\u064a\u062d: \u0627\u0636\u063a\u0637 \u0645\u0648\u0627\u0641\u0642 \u0645\u0637\u0648\u0644\u0627\u064b \u0639\u0644\u0649 \u0642\u0646\u0627\u0629 \u0644\u0644\u062e\u064a\u0627\u0631\u0627\u062a\u060c \u0628\u0645\u0627 \u0641\u064a\u0647\u0627 \u0627\u0644\u0645\u0641\u0636\u0644\u0629"
                            : "Tip: hold OK on a channel for options, including Favorite");
                }
            }
        }
    }

    /**
     * Clearing every stored choice makes each row fall back to its airing program, and the window
     * returns to the half hour before now.
     */
    public final void resetToNow() {
        long nowSec = System.currentTimeMillis() / 1000L;
        windowStart = nowSec / 1800L * 1800L - 1800L;
        selectedIndexByRow.clear();
        if (!rows.isEmpty()) {
            updateSelection();
        }
        invalidate();
    }

    public final float headerHeight() {
        return 44.0F * density;
    }

    /**
     * Uses a quarter of the space under the header, at least 88 dp. At 1080 px and density 2,
     * (1080 - 88) / 4 = 248 px, which beats the 176 px minimum.
     */
    public final float rowHeight() {
        float available = getHeight() - headerHeight();
        return available <= 0.0F ? 88.0F * density : Math.max(88.0F * density, available / 4.0F);
    }

    public final int visibleRowCount() {
        // Always between 1 and 4 rows, since rowHeight is at least a quarter of the available
        // height.
        return Math.max(1, Math.min(4, (int) ((getHeight() - headerHeight()) / rowHeight())));
    }

    public final float channelColumnWidth() {
        return 184.0F * density;
    }

    /**
     * Allows 3.5 dp per minute, rounds down to 30-minute steps and clamps to 120–180. At 1920 px
     * and density 2: (1920 - 368) / 2 / 3.5 = 221, which rounds to 210 and is clamped to 180.
     */
    public final int visibleMinutes() {
        float visibleWidth = getWidth() - channelColumnWidth();
        if (visibleWidth <= 0.0F) {
            return 120;
        }
        int minutes = (int) (visibleWidth / density / 3.5F);
        minutes = minutes / 30 * 30;
        if (minutes < 120) {
            minutes = 120;
        }
        if (minutes > 180) {
            minutes = 180;
        }
        return minutes;
    }

    /**
     * Maps epoch seconds linearly across the time area. With 1200 px for 120 minutes, 30 minutes
     * after windowStart lands 300 px right of the channel column. Times outside the window fall
     * outside it.
     */
    public final float timeToX(long seconds) {
        float left = channelColumnWidth();
        float minutes = (float) (seconds - windowStart);
        float available = getWidth() - channelColumnWidth();
        float pixelsPerSecond = available <= 0.0F ? 0.0F : available / (visibleMinutes() * 60.0F);
        return left + minutes * pixelsPerSecond;
    }

    /**
     * Wraps into at most two lines and ellipsizes the second. Each line breaks at the last space
     * at or before the first character that does not fit, or hard-breaks with at least one
     * character. Empty or null text yields a single empty string, so callers can always read
     * element 0.
     */
    public final ArrayList wrapText(String text, float maxWidth) {
        ArrayList lines = new ArrayList();
        String remaining = text == null ? "" : text.trim();
        while (lines.size() < 2 && !remaining.isEmpty()) {
            if (paint.measureText(remaining) <= maxWidth) {
                lines.add(remaining);
                break;
            }
            if (lines.size() == 1) {
                lines.add(ellipsize(remaining, maxWidth));
                break;
            }

            int fit = 0;
            for (int count = 1; count <= remaining.length(); count++) {
                if (paint.measureText(remaining.substring(0, count)) <= maxWidth) {
                    fit = count;
                } else {
                    break;
                }
            }
            if (fit <= 0) {
                fit = 1;
            }

            // The search includes the character at fit, so a space right where the text overflows
            // gives a clean break. Index 0 cannot be a space after trim.
            int lastSpace = remaining.lastIndexOf(' ', fit);
            if (lastSpace > 0) {
                lines.add(remaining.substring(0, lastSpace).trim());
                remaining = remaining.substring(lastSpace + 1).trim();
            } else {
                lines.add(remaining.substring(0, fit));
                remaining = remaining.substring(fit).trim();
            }
        }
        if (lines.isEmpty()) {
            lines.add("");
        }
        return lines;
    }

    /**
     * Drops characters from the end until the text plus an ellipsis fits, and falls back to the
     * ellipsis alone.
     */
    public final String ellipsize(String text, float maxWidth) {
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }

        int chars = text.length();
        while (chars > 0 && paint.measureText(text.substring(0, chars) + "…") > maxWidth) {
            chars--;
        }

        return chars <= 0 ? "…" : text.substring(0, chars) + "…";
    }

    public final void drawMessage(Canvas canvas, float x, float y, String text, int color) {
        paint.setColor(color);
        paint.setTextSize(14.0F * density);
        // Uses the same baseline offset as a one-line channel title, so messages align with the
        // channel name.
        canvas.drawText(text, x, y + rowHeight() / 2.0F + 5.0F * density, paint);
    }

    public final ContentItem getSelectedItem() {
        // Same result as getSelectedChannel().
        return (ContentItem) getSelectedChannel();
    }

    /** Set when a tap's selection was already handed to the listener. */
    public boolean selectionHandled;

    /** The programme selected in a row, or -1 while its channel cell is selected or its programmes aren't loaded. */
    public final int focusedProgramIndex(int row) {
        List programs = (List) programsByRow.get(row);
        return programs == null || programs.isEmpty() ? -1 : findCurrentIndex(row);
    }
}
