/*
 * Binds the same three ids as IdiomItemBinding (accessoryImageView, idiomTextView and
 * pronunciationTextView) to typed fields over a RelativeLayout root. bind takes a view the caller
 * has already inflated, checks the children in that order, and throws a NullPointerException
 * naming the first id it cannot find. Only a full set reaches the private constructor.
 */
package app.tab.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class IdiomRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final AppCompatTextView idiomView;

  @NonNull
  public final AppCompatTextView pronunciationView;

  private IdiomRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull AppCompatTextView idiomView,
      @NonNull AppCompatTextView pronunciationView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.idiomView = idiomView;
    this.pronunciationView = pronunciationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout, and each child must match its field type,
   * AppCompatImageView or AppCompatTextView. Otherwise a ClassCastException is thrown instead of
   * the missing-view error.
   */
  @NonNull
  public static IdiomRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.idiomTextView;
      AppCompatTextView idiomView = ViewBindings.findChildViewById(rootView, id);
      if (idiomView == null) {
        break missingId;
      }

      id = R.id.pronunciationTextView;
      AppCompatTextView pronunciationView = ViewBindings.findChildViewById(rootView, id);
      if (pronunciationView == null) {
        break missingId;
      }

      return new IdiomRowBinding((RelativeLayout) rootView, accessoryImageView, idiomView,
          pronunciationView);
    }
    // getResourceName turns the saved int id into a readable name, so the message names, for
    // example, idiomTextView when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
