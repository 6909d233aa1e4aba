package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

/** Small dialogs and texts of the managed-device alerts and the player's refusal notice. */
public final class FileBufferLoader {
    private FileBufferLoader() {
    }

    /** "“News at 9” starts at 8:59 PM on Channel 4." with the empty parts left out. */
    public static String formatRecordingAlert(Context ctx, String title, String channel, String time) {
        StringBuilder sb = new StringBuilder(title.isEmpty() ? "A recording" : "“" + title + "”");
        sb.append(" starts").append(time.isEmpty() ? " soon" : " at " + time);
        if (!channel.isEmpty()) sb.append(" on ").append(channel);
        return sb.append('.').toString();
    }

    /** Fills {title}, {channel}, {start} and {end} of a notice template; null values leave the placeholder. */
    public static String fillTemplate(String template, String title, String channel, String start, String end) {
        String s = template;
        if (title != null) s = s.replace("{title}", title);
        if (channel != null) s = s.replace("{channel}", channel);
        if (start != null) s = s.replace("{start}", start);
        if (end != null) s = s.replace("{end}", end);
        return s;
    }

    /** A workspace sheet with a message and up to two buttons; a null label leaves its button out. */
    public static void showActionSheet(WorkspaceActivity activity, String title, String message, String primaryLabel,
            Runnable primary, String secondaryLabel, Runnable secondary) {
        LinearLayout sheet = UiStyles.createVerticalLayout(activity);
        sheet.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 16.0f));
        UiStyles.setPaddingDp(sheet, 24.0f, 22.0f, 24.0f, 18.0f);
        sheet.addView(UiStyles.createText(activity, title, 18.0f, UiStyles.weightSemiBold, UiStyles.colorError));
        TextView body = UiStyles.createText(activity, message, 14.0f, UiStyles.weightRegular, UiStyles.colorLight);
        LinearLayout.LayoutParams bodyLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, bodyLp, 0.0f, 10.0f, 0.0f, 0.0f);
        sheet.addView(body, bodyLp);
        LinearLayout actions = UiStyles.createHorizontalLayout(activity);
        actions.setGravity(Gravity.END);
        View first = null;
        if (primaryLabel != null && !primaryLabel.isEmpty()) {
            first = activity.createPrimaryButton(primaryLabel, closing(activity, primary));
            actions.addView(first);
        }
        if (secondaryLabel != null && !secondaryLabel.isEmpty()) {
            View second = activity.createSecondaryButton(secondaryLabel, closing(activity, secondary));
            actions.addView(second);
            if (first == null) first = second;
        }
        LinearLayout.LayoutParams actionsLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, actionsLp, 0.0f, 18.0f, 0.0f, 0.0f);
        sheet.addView(actions, actionsLp);
        activity.showSheet(sheet, 520.0f, null);
        if (first != null) first.requestFocus();
    }

    /** The same choice as an alert dialog, for activities other than the workspace. */
    public static void showActionSheet(Activity activity, String title, String message, String primaryLabel,
            Runnable primary, String secondaryLabel, Runnable secondary) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (primaryLabel != null && !primaryLabel.isEmpty()) {
            b.setPositiveButton(primaryLabel, (d, w) -> { if (primary != null) primary.run(); });
        }
        if (secondaryLabel != null && !secondaryLabel.isEmpty()) {
            b.setNegativeButton(secondaryLabel, (d, w) -> { if (secondary != null) secondary.run(); });
        }
        b.show();
    }

    private static Runnable closing(WorkspaceActivity activity, Runnable action) {
        return () -> {
            activity.popOverlay();
            if (action != null) action.run();
        };
    }
}
