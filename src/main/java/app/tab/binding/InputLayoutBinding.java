/*
 * Binds the three required children of R.layout.dictionary_tab_layout_input, whose root is a
 * LinearLayout: a clear button, an EditText and a search image view. inflate builds the tree and
 * passes its root to bind. bind looks up each id in order and either returns a binding whose
 * fields all point into that tree or throws naming the first missing id.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.dictionary.tab.R;

public final class InputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppkitImageButton clearButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatImageView searchImageView;

  private InputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppkitImageButton clearButton, @NonNull EditText editText,
      @NonNull AppCompatImageView searchImageView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.editText = editText;
    this.searchImageView = searchImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout itself; attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dictionary_tab_layout_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below reports exactly the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.clearButton;
      AppkitImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.searchImageView;
      AppCompatImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      // The lookups never check the root's own type, so a root other than a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new InputLayoutBinding((LinearLayout) rootView, clearButton, editText,
          searchImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
