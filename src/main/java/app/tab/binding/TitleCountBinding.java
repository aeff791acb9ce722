/*
 * Binds a LinearLayout holding two AppCompatTextViews, found by the ids characterCountTextView and
 * titleTextView, to typed fields. bind checks them in that order under an already inflated view
 * and throws a NullPointerException naming the first missing id. A binding is therefore built only
 * with both present.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class TitleCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView characterCountView;

  @NonNull
  public final AppCompatTextView titleView;

  private TitleCountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView characterCountView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.characterCountView = characterCountView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout and both children must be AppCompatTextViews; otherwise the
   * cast or the assignment throws ClassCastException instead.
   */
  @NonNull
  public static TitleCountBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.characterCountTextView;
      AppCompatTextView characterCountView = ViewBindings.findChildViewById(rootView, id);
      if (characterCountView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TitleCountBinding((LinearLayout) rootView, characterCountView, titleView);
    }
    // If neither child exists, only characterCountTextView is named, since the search stops at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
