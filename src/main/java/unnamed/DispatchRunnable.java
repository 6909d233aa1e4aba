/*
 * A Runnable whose kind decides how target and value are cast and what is done with them:
 * detaching a view, switching a section, passing a value or exception to a ResultCallback8,
 * showing an error toast, or storing a loaded guide on a sports page. A kind paired with the wrong
 * objects fails with a ClassCastException when run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Posts a result or an error to its receiver; kind picks which. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                View view = (View) value;
                // A view whose parent is not a ViewGroup is left where it is.
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                return;
            }
            case 8:
                ((RecentlyAddedSection) target).activity.showSection((PageType) value);
                return;
            case 9:
            case 11:
            case 13:
            case 16:
            case 19:
            case 23:
                ((ResultCallback8) target).onSuccess(value);
                return;
            case 10:
            case 12:
            case 20:
            case 24:
                ((ResultCallback8) target).onError((Exception) value);
                return;
            case 25: {
                Account rule = (Account) target;
                ((CloudRecordingsPage) rule.third).activity.showToast(StreamApi.safeErrorMessage((Exception) value,
                        LocaleFlags.arabic ? "تعذر تحديث السلسلة." : "Couldn't update the series. Try again in a moment."));
                return;
            }
            default: {
                // Every kind not listed above is treated as a finished guide load.
                SportsPage page = ((GuideCallback) target).page;
                // Both flags are cleared and the fetch time stamped before render, so the page
                // draws from the new guide.
                page.fetching = false;
                page.loadFailed = false;
                page.guide = (Guide) value;
                page.lastFetchTime = System.currentTimeMillis();
                page.render();
            }
        }
    }
}
