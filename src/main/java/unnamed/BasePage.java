package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * A page of the workspace. The activity builds its views once (createView for the content,
 * createCategoryView for the optional left column), and tells it when it becomes or stops being
 * the current page (onShown/onHidden), when the activity pauses, resumes or stops, and when it
 * leaves the stack (release).
 */
public abstract class BasePage {
    public final WorkspaceActivity activity;
    public final WorkspaceActivity workspace;
    public final WorkspaceActivity host;
    public View view;
    public View categoryView;

    public BasePage(WorkspaceActivity activity) {
        this.activity = activity;
        this.workspace = activity;
        this.host = activity;
    }

    public abstract PageType getPageType();

    public abstract View createView();

    public View createCategoryView() {
        return null;
    }

    public View getContentView() {
        return view;
    }

    /** A view of another page that stays visible under this one (detail pages), or null. */
    public View getUnderlayView() {
        return null;
    }

    public boolean isOverlay() {
        return false;
    }

    public boolean isVisible() {
        return view != null && view.isShown();
    }

    public String getTitle() {
        return getPageType().title();
    }

    public String getSubtitle() {
        return null;
    }

    public boolean hasTitle() {
        return false;
    }

    /** The hint of the header's search field; null hides the field. */
    public String getSearchHint() {
        return null;
    }

    public String getSearchQuery() {
        return "";
    }

    public String getAdvancedSearchLabel() {
        return null;
    }

    /** A typed query (after the header field's pause). */
    public void onSearch(String query) {
    }

    /** The search key of the keyboard. */
    public void onSearchSubmitted(String query) {
        onSearch(query);
    }

    /** The page's offer in the help card: title, key, button label, and release() runs it. */
    public ItemInfo getActionButton() {
        return null;
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        onHidden();
    }

    public void release() {
    }

    /** The player is about to open over the workspace. */
    public void onLeave() {
    }

    public void requestInitialFocus() {
        View first = view instanceof ViewGroup ? WorkspaceActivity.findFirstFocusable((ViewGroup) view) : view;
        if (first != null) {
            first.requestFocus();
        }
    }

    public void restoreFocus() {
        requestInitialFocus();
    }

    /** Focus came back from the navigation rail. */
    public void handleBack() {
        restoreFocus();
    }

    /** The back key; true when the page used it. */
    public boolean handleBackKey() {
        return false;
    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public void onForwardKey() {
    }

    /** Whether the page's own preview is playing. */
    public boolean isPreviewPlaying() {
        return false;
    }

    /** Focus entered the page's content. */
    public void onContentFocused() {
    }
}
