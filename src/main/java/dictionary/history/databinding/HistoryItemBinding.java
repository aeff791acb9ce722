/*
 * Wraps one history row and exposes its date text, select button and word text. A row can be
 * created with inflate, optionally into a parent, or an existing row view can be wrapped with
 * bind. bind looks up dateText, selectButton and wordText in that order and throws, naming the
 * first one absent. A binding therefore never holds a null view.
 */
package dictionary.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.mivivia.dictionary.R;

/**
 * Binds history_item: one history row.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView wordText;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull Button selectButton, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.selectButton = selectButton;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with attachToParent false gives the row layout params without
    // adding it; with true, addView below adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, e.g. selectButton when dateText was found but the button was
    // not, so the error names that view.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.wordText;
      TextView wordText = ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // The row's top element must be a LinearLayout for this cast.
      return new HistoryItemBinding((LinearLayout) rootView, dateText, selectButton, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
