/*
 * Gives typed access to a ConstraintLayout holding an accessory image, a plain anchor View, a
 * LinearLayout and seven TextViews; three of the TextViews carry tag ids paired with a value
 * TextView. bind looks up all ten children by id in a fixed order. Only if none is missing does it
 * pass them, with the cast root, to the private constructor; the first absent id ends the search
 * with a NullPointerException naming it. Callers bind a view they have already inflated and then
 * read the public final fields.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class MentionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  /**
   * Typed as View, so a view of any kind carrying the anchor_view id satisfies the lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView chinesePronunciationTagView;

  @NonNull
  public final TextView chinesePronunciationView;

  @NonNull
  public final TextView japanesePronunciationTagView;

  @NonNull
  public final TextView japanesePronunciationView;

  @NonNull
  public final TextView kanjiView;

  @NonNull
  public final LinearLayout mentionLayout;

  @NonNull
  public final TextView mentionTagView;

  @NonNull
  public final TextView mentionView;

  private MentionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull View anchorView,
      @NonNull TextView chinesePronunciationTagView, @NonNull TextView chinesePronunciationView,
      @NonNull TextView japanesePronunciationTagView, @NonNull TextView japanesePronunciationView,
      @NonNull TextView kanjiView, @NonNull LinearLayout mentionLayout,
      @NonNull TextView mentionTagView, @NonNull TextView mentionView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.anchorView = anchorView;
    this.chinesePronunciationTagView = chinesePronunciationTagView;
    this.chinesePronunciationView = chinesePronunciationView;
    this.japanesePronunciationTagView = japanesePronunciationTagView;
    this.japanesePronunciationView = japanesePronunciationView;
    this.kanjiView = kanjiView;
    this.mentionLayout = mentionLayout;
    this.mentionTagView = mentionTagView;
    this.mentionView = mentionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Order is accessory, anchor, Chinese tag and value, Japanese tag and value, kanji, mention
   * layout, then mention tag and value. A layout lacking both mention views therefore reports
   * mentionLayout, the earlier of the two. Each variable's declared type is also enforced, so a
   * view of the wrong class under a right id throws ClassCastException.
   */
  @NonNull
  public static MentionDetailBinding bind(@NonNull View rootView) {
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

      id = R.id.chinese_pronunciation_tag_TextView;
      TextView chinesePronunciationTagView = ViewBindings.findChildViewById(rootView, id);
      if (chinesePronunciationTagView == null) {
        break missingId;
      }

      id = R.id.chinese_pronunciation_TextView;
      TextView chinesePronunciationView = ViewBindings.findChildViewById(rootView, id);
      if (chinesePronunciationView == null) {
        break missingId;
      }

      id = R.id.japanese_pronunciation_tag_TextView;
      TextView japanesePronunciationTagView = ViewBindings.findChildViewById(rootView, id);
      if (japanesePronunciationTagView == null) {
        break missingId;
      }

      id = R.id.japanese_pronunciation_TextView;
      TextView japanesePronunciationView = ViewBindings.findChildViewById(rootView, id);
      if (japanesePronunciationView == null) {
        break missingId;
      }

      id = R.id.kanji_TextView;
      TextView kanjiView = ViewBindings.findChildViewById(rootView, id);
      if (kanjiView == null) {
        break missingId;
      }

      id = R.id.mentionLayout;
      LinearLayout mentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mentionLayout == null) {
        break missingId;
      }

      id = R.id.mention_tag_TextView;
      TextView mentionTagView = ViewBindings.findChildViewById(rootView, id);
      if (mentionTagView == null) {
        break missingId;
      }

      id = R.id.mention_TextView;
      TextView mentionView = ViewBindings.findChildViewById(rootView, id);
      if (mentionView == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, not merely contain one, or this cast throws
      // ClassCastException after all ten lookups succeed.
      return new MentionDetailBinding((ConstraintLayout) rootView, accessoryImageView, anchorView,
          chinesePronunciationTagView, chinesePronunciationView, japanesePronunciationTagView,
          japanesePronunciationView, kanjiView, mentionLayout, mentionTagView, mentionView);
    }
    // Example: a root with every child but mention_TextView passes nine checks, id is left at
    // mention_TextView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
