package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One name for several small holders: a pair (first, second) that renderer events and loads
 * carry, the format holder a sample stream reads into, the account status rows of a settings
 * screen (statusRows, addInfoRow; the status loaded for them arrives in onResult), and (kind 25)
 * the callback that writes the scheduled recordings of a guide page into its status text (first:
 * the page, second: the text view).
 */
public final class ConversionInfo implements ResultCallback8, ResultCallback3 {
    public final int kind;
    public Object first;
    public Object second;
    public boolean flag;
    public Object statusRows;

    public ConversionInfo(int kind) {
        this.kind = kind;
    }

    /** The account status rows of a settings screen (first: the activity). */
    public ConversionInfo(WorkspaceActivity activity, LinearLayout statusRows) {
        this.kind = 0;
        this.first = activity;
        this.statusRows = statusRows;
    }

    public ConversionInfo(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /** The calendar's day, as kids-mode usage is counted per day: "yyyy-MM-dd". */
    public static String dayKey(Calendar calendar) {
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Adds the notice to the player's notices. */
    public static void deliver(List notices, PlayerNotice notice) {
        notices.add(notice);
    }

    /** Appends a "label: value" row to the status rows, the value in its colour on its tint (0: none). */
    public void addInfoRow(int color, int background, String label, String value) {
        LinearLayout rows = (LinearLayout) statusRows;
        Context context = rows.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = UiStyles.dpToPx(context, 6.0f);
        row.setPadding(0, pad, 0, pad);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setTextColor(color);
        if (background != 0) {
            GradientDrawable pill = new GradientDrawable();
            pill.setColor(background);
            pill.setCornerRadius(UiStyles.dpToPx(context, 10.0f));
            valueView.setBackground(pill);
            valueView.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        }
        row.addView(labelView);
        row.addView(valueView);
        rows.addView(row);
    }

    /** Kind 25: the recordings loaded; those still to come and not stopped, cancelled or failed are listed in the status text. */
    @Override
    public void onSuccess(Object result) {
        List items = (List) result;
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault());
        long now = System.currentTimeMillis() / 1000L;
        StringBuilder text = new StringBuilder();
        for (Object o : items) {
            RecordingItem item = (RecordingItem) o;
            if (item.endSec != 0L && item.endSec <= now || item.status.equals("stopped") || item.status.equals("cancelled")
                    || item.status.equals("failed")) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(item.title);
            if (!item.channelName.isEmpty()) {
                text.append(" \u2014 ").append(item.channelName);
            }
            if (item.startSec > 0L) {
                text.append(" (").append(format.format(new Date(item.startSec * 1000L))).append(')');
            }
        }
        if (text.length() == 0) {
            text.append(LocaleFlags.arabic ? "لا توجد تسجيلات مجدولة." : "No scheduled recordings.");
        }
        ((TextView) second).setText(text);
    }

    /** The account status loaded for the status rows, shown in them. */
    @Override
    public void onResult(Object status) {
        new ScreenResultHandler(2, this).onResult(status);
    }

    /** Kind 25 says the recordings could not be loaded; the status rows show the status as unavailable. */
    @Override
    public void onError(Exception error) {
        if (kind != 25) {
            new ScreenResultHandler(2, this).onResult(null);
            return;
        }
        ((TextView) second).setText(LocaleFlags.arabic ? "تعذّر تحميل التسجيلات." : "Couldn't load the recordings.");
    }
}
