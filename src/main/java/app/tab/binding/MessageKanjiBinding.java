/*
 * Wraps a RelativeLayout row holding an accessory image and two TextViews under the ids
 * kanjiTextView and messageTextView. bind, the only factory, checks the three children in that
 * order and throws a NullPointerException naming the first one absent. Otherwise it casts the root
 * and fills the final fields, which getRoot and direct field reads expose.
 */
package app.tab.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class MessageKanjiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final TextView kanjiView;

  @NonNull
  public final TextView messageView;

  private MessageKanjiBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull TextView kanjiView,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.kanjiView = kanjiView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout, and the children must match their field types, or
   * ClassCastException is thrown where the assignment or cast happens.
   */
  @NonNull
  public static MessageKanjiBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.kanjiTextView;
      TextView kanjiView = ViewBindings.findChildViewById(rootView, id);
      if (kanjiView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new MessageKanjiBinding((RelativeLayout) rootView, accessoryImageView, kanjiView,
          messageView);
    }
    // For a row missing kanjiTextView, the image check passes, the search stops at the kanji
    // lookup, and the message names kanjiTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
