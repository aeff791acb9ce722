/*
 * Wraps a RelativeLayout row holding an accessory image, an idiom text and a pronunciation text.
 * The caller supplies an already inflated view to bind, which finds the three children by id in
 * that order. bind either builds the binding or throws a NullPointerException naming the first
 * missing id. The result offers only the fixed references and getRoot.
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

public final class IdiomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final AppCompatTextView idiomView;

  @NonNull
  public final AppCompatTextView pronunciationView;

  private IdiomItemBinding(@NonNull RelativeLayout rootView,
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
   * Both text views are assigned to AppCompatTextView, so a view with the right id but another
   * type makes the assignment throw ClassCastException, not the NullPointerException below. A root
   * that is not a RelativeLayout fails the same way at the cast on success.
   */
  @NonNull
  public static IdiomItemBinding bind(@NonNull View rootView) {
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

      return new IdiomItemBinding((RelativeLayout) rootView, accessoryImageView, idiomView,
          pronunciationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
