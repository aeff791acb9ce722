/*
 * Binds the five required children of R.layout.dictionary_tab_layout_kanji_draw under a
 * RelativeLayout root: clear and copy buttons, a drawing view, a text view and a segmented view.
 * inflate creates the tree, and bind resolves the ids in declaration order. bind either calls the
 * private constructor with all five non-null views or throws for the first id it cannot find. The
 * instance cannot change once built, and every field refers to a view inside getRoot's tree.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView;
import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.appkit.view.AppkitSegmentedView;
import jp.co.valmera.dictionary.tab.R;

public final class KanjiDrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppkitImageButton clearButton;

  @NonNull
  public final AppkitImageButton copyButton;

  @NonNull
  public final AppkitTegakiView drawingView;

  @NonNull
  public final AppCompatTextView kanjiTextView;

  @NonNull
  public final AppkitSegmentedView segmentedView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private KanjiDrawBinding(@NonNull RelativeLayout rootView,
      @NonNull AppkitImageButton clearButton, @NonNull AppkitImageButton copyButton,
      @NonNull AppkitTegakiView drawingView, @NonNull AppCompatTextView kanjiTextView,
      @NonNull AppkitSegmentedView segmentedView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.copyButton = copyButton;
    this.drawingView = drawingView;
    this.kanjiTextView = kanjiTextView;
    this.segmentedView = segmentedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KanjiDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps this method's result equal to the layout's
    // root. With attachToParent true, a null parent causes NullPointerException at addView.
    View root = inflater.inflate(R.layout.dictionary_tab_layout_kanji_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KanjiDrawBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the error code; reaching the end of the block means all
    // five views were found.
    missingId: {
      id = R.id.clearButton;
      AppkitImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.copyButton;
      AppkitImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.drawingView;
      AppkitTegakiView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.kanjiTextView;
      AppCompatTextView kanjiTextView = ViewBindings.findChildViewById(rootView, id);
      if (kanjiTextView == null) {
        break missingId;
      }

      id = R.id.segmentedView;
      AppkitSegmentedView segmentedView = ViewBindings.findChildViewById(rootView, id);
      if (segmentedView == null) {
        break missingId;
      }

      // The cast is the only check on the root's type: a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new KanjiDrawBinding((RelativeLayout) rootView, clearButton, copyButton, drawingView,
          kanjiTextView, segmentedView);
    }
    // Example: if only segmentedView is absent, four lookups succeed, id is left at
    // R.id.segmentedView, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
