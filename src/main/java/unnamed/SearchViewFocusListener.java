/*
 * Relays focus changes to the listener held in the search view's R field, passing the search view
 * as the view. It does nothing while that field is null.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
  public final SearchView searchView;

  public SearchViewFocusListener(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    SearchView searchView = this.searchView;
    View.OnFocusChangeListener listener = searchView.R;
    if (listener != null) {
      listener.onFocusChange(searchView, hasFocus);
    }
  }
}
