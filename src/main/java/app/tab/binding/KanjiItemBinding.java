/*
 * Gives typed access to a RelativeLayout row of an accessory image and four AppCompatTextViews
 * with the ids chinesePronunciationTextView, japanesePronunciationTextView, kanjiTextView and
 * mentionTextView. bind is the only way to get an instance. It takes an already inflated view,
 * looks up the five children by id, and throws a NullPointerException naming the first missing
 * one. On success each field is set once and stays final, and getRoot returns the bound row.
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

public final class KanjiItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final AppCompatTextView chinesePronunciationView;

  @NonNull
  public final AppCompatTextView japanesePronunciationView;

  @NonNull
  public final AppCompatTextView kanjiView;

  @NonNull
  public final AppCompatTextView mentionView;

  private KanjiItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView accessoryImageView,
      @NonNull AppCompatTextView chinesePronunciationView,
      @NonNull AppCompatTextView japanesePronunciationView, @NonNull AppCompatTextView kanjiView,
      @NonNull AppCompatTextView mentionView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.chinesePronunciationView = chinesePronunciationView;
    this.japanesePronunciationView = japanesePronunciationView;
    this.kanjiView = kanjiView;
    this.mentionView = mentionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go accessory image, Chinese pronunciation, Japanese pronunciation, kanji, then
   * mention, and a failure stops the search there. So with both pronunciation views missing, only
   * the Chinese one is reported.
   */
  @NonNull
  public static KanjiItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.chinesePronunciationTextView;
      AppCompatTextView chinesePronunciationView = ViewBindings.findChildViewById(rootView, id);
      if (chinesePronunciationView == null) {
        break missingId;
      }

      id = R.id.japanesePronunciationTextView;
      AppCompatTextView japanesePronunciationView = ViewBindings.findChildViewById(rootView, id);
      if (japanesePronunciationView == null) {
        break missingId;
      }

      id = R.id.kanjiTextView;
      AppCompatTextView kanjiView = ViewBindings.findChildViewById(rootView, id);
      if (kanjiView == null) {
        break missingId;
      }

      id = R.id.mentionTextView;
      AppCompatTextView mentionView = ViewBindings.findChildViewById(rootView, id);
      if (mentionView == null) {
        break missingId;
      }

      // Reaching here means all five lookups returned non-null. rootView must still be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new KanjiItemBinding((RelativeLayout) rootView, accessoryImageView,
          chinesePronunciationView, japanesePronunciationView, kanjiView, mentionView);
    }
    // Resolving the id through the root's own resources gives the entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
