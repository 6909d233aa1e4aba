/*
 * Routes edit events from a text field to one of several screens, chosen by the int kind given at
 * construction, and casts target to the type that kind expects. Kind 0 refreshes a PinPadView's
 * connect button. Kinds 1 and 2 store the trimmed text as a filter and refresh a list. Kind 3 acts
 * only while the text changes, syncing a SearchView. Every other kind debounces workspace searches
 * through the activity's handler.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.solmedor.player.multiview.PanePickerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

public final class ConfigTextWatcher implements TextWatcher {

    /**
     * Must be an instance of the class the kind casts it to, or the first matching event throws
     * ClassCastException.
     */
    public final Object target;

    public final int kind;

    public ConfigTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                ((PinPadView) this.target).updateConnectButton();
                return;
            case 1:
                CategoryPanel lcpf = (CategoryPanel) this.target;
                lcpf.categoryFilter = s.toString().trim();
                lcpf.refreshCategoryList();
                return;
            case 2:
                PanePickerActivity ppa = (PanePickerActivity) this.target;
                // A null Editable is treated as an empty query, so the filter is cleared instead
                // of failing.
                ppa.searchQuery = s == null ? "" : s.toString().trim();
                ppa.applyFilter();
                return;
            case 3:
                // Kind 3 does all its work in onTextChanged, so nothing is left to do once the
                // change is done.
                return;
            default:

                WorkspaceActivity mw = (WorkspaceActivity) this.target;
                Handler handler = mw.handler;
                // While locked, edits schedule nothing and any already posted search stays queued.
                if (mw.searchLocked) {
                    return;
                }
                // Coalesce rapid keystrokes into one load after the input pauses.
                MainThreadTask pending = mw.pendingSearch;
                if (pending != null) {
                    handler.removeCallbacks(pending);
                }
                // The raw, untrimmed text is captured now, so the task searches for exactly what
                // was typed at this moment.
                String query = s.toString();
                // Storing the task lets the next keystroke cancel it, so typing "a" then "b"
                // within 300 ms leaves only the task for "ab" posted.
                mw.pendingSearch = new MainThreadTask(18, this, query);
                handler.postDelayed(mw.pendingSearch, 300L);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No kind reacts before a change.
        switch (this.kind) {
            default:

                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence newText, int start, int before, int count) {
        switch (this.kind) {
            case 0:

            case 1:

            case 2:
            default:
                return;
            // Copies the field text into the SearchView state and refreshes its buttons. The voice
            // button shows only when it is enabled, the view is expanded and the text is empty.
            case 3:
                SearchView searchView = (SearchView) this.target;
                // Reads the whole field instead of the changed slice passed in, so the stored
                // query always matches what is shown.
                Editable s = searchView.mSearchSrcTextView.getText();
                searchView.mUserQuery = s;
                boolean isEmpty = TextUtils.isEmpty(s);
                searchView.updateSubmitButton(!isEmpty);
                if (searchView.mVoiceButtonEnabled && !searchView.mIconified && isEmpty) {
                    searchView.mGoButton.setVisibility(View.GONE);
                }
                searchView.mVoiceButton.setVisibility((!searchView.mVoiceButtonEnabled || searchView.mIconified || !isEmpty) ? View.GONE : View.VISIBLE);
                searchView.updateCloseButton();
                searchView.updateSubmitArea();
                break;
        }
    }
}
