/*
 * Wraps the light web-search row's root without looking up any child, so bind succeeds for any
 * FrameLayout root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds dictionary_tab_item_list_search_light: the web-search row, whose text is in the layout.
 */
public final class SearchLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SearchLightBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLightBinding bind(@NonNull View rootView) {
    // This cast is the only check; a root of another type throws ClassCastException.
    return new SearchLightBinding((FrameLayout) rootView);
  }
}
