// Stands in for appcompat's SearchView: a text field that holds the query, with go, voice and close buttons.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ConfigTextWatcher;
import unnamed.SearchViewFocusListener;

public class SearchView extends LinearLayout {
    /** The listener told when the query field gains or loses focus. */
    public View.OnFocusChangeListener R;
    public final SearchAutoComplete mSearchSrcTextView;
    public final ImageView mGoButton;
    public final ImageView mVoiceButton;
    public final ImageView mCloseButton;
    final LinearLayout submitArea;
    public boolean mIconified;
    public boolean mVoiceButtonEnabled;
    public CharSequence mUserQuery;

    public SearchView(Context context) {
        super(context);
        mSearchSrcTextView = new SearchAutoComplete(context);
        mSearchSrcTextView.setSingleLine(true);
        mGoButton = button(context, android.R.drawable.ic_menu_send);
        mVoiceButton = button(context, android.R.drawable.ic_btn_speak_now);
        mCloseButton = button(context, android.R.drawable.ic_menu_close_clear_cancel);
        addView(mSearchSrcTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        submitArea = new LinearLayout(context);
        submitArea.addView(mGoButton);
        submitArea.addView(mVoiceButton);
        addView(submitArea);
        addView(mCloseButton);
        mSearchSrcTextView.addTextChangedListener(new ConfigTextWatcher(3, this));
        mSearchSrcTextView.setOnFocusChangeListener(new SearchViewFocusListener(this));
        // In this stub the close button only empties the text. Appcompat's SearchView also
        // requests focus on the field when it had text, and when the text is already empty it may
        // iconify the view instead.
        mCloseButton.setOnClickListener(v -> mSearchSrcTextView.setText(""));
        updateSubmitButton(false);
        updateCloseButton();
        updateSubmitArea();
    }

    private static ImageView button(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setFocusable(true);
        return view;
    }

    public CharSequence getQuery() {
        return mSearchSrcTextView.getText();
    }

    public void updateSubmitButton(boolean hasText) {
        mGoButton.setVisibility(hasText && !mIconified && mSearchSrcTextView.hasFocus() ? VISIBLE : GONE);
    }

    public void updateSubmitArea() {
        boolean shown = mGoButton.getVisibility() == VISIBLE || mVoiceButton.getVisibility() == VISIBLE;
        submitArea.setVisibility(shown ? VISIBLE : GONE);
    }

    public void updateCloseButton() {
        boolean hasText = !TextUtils.isEmpty(mSearchSrcTextView.getText());
        mCloseButton.setVisibility(hasText || !mIconified ? VISIBLE : GONE);
    }

    /** The query field. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
