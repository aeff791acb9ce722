/*
 * Wraps a ConstraintLayout holding an accessory image, an anchor View and two TextViews found by
 * the ids kanji_TextView and messageTextView. bind checks the four children in that order under an
 * already inflated view. It throws a NullPointerException naming the first absent id, and
 * otherwise builds the binding through the private constructor.
 */
package app.tab.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView kanjiView;

  @NonNull
  public final TextView messageView;

  private MessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull View anchorView,
      @NonNull TextView kanjiView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.anchorView = anchorView;
    this.kanjiView = kanjiView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The anchor is read as a plain View, so its type is not checked. The image and text lookups and
   * the root cast throw ClassCastException if the view types differ.
   */
  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      // Uses kanji_TextView, not the kanjiTextView id that MessageKanjiBinding looks up.
      id = R.id.kanji_TextView;
      TextView kanjiView = ViewBindings.findChildViewById(rootView, id);
      if (kanjiView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new MessageBinding((ConstraintLayout) rootView, accessoryImageView, anchorView,
          kanjiView, messageView);
    }
    // With only messageTextView absent, three lookups pass and the message names messageTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
